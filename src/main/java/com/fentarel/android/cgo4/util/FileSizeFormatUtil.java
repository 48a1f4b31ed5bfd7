package com.fentarel.android.cgo4.util;

public class FileSizeFormatUtil {
    public static String getFileSize(int fileSize) {
        String sizeText ="";
        if (fileSize< MB_SIZE) 
        {
			// Divided as double, so 1536 bytes gives 1.5. Negative sizes also land here.
			sizeText = MathUtil.getDecimalFormat1((double) fileSize / KB_SIZE) + "KB";
		}
        else if (fileSize >= MB_SIZE && fileSize < GB_SIZE) 
        {
        	sizeText = MathUtil.getDecimalFormat1((double) fileSize / MB_SIZE) + "MB";
		}
        else if (fileSize >= GB_SIZE) 
        {
			// An int holds under 2 GiB, so this is under 2.
			sizeText = MathUtil.getDecimalFormat1((double) fileSize / GB_SIZE) + "GB";
		}
		return sizeText;
	}

	private static final int KB_SIZE = 1024;
	private static final int MB_SIZE = 1024 * 1024;
	private static final int GB_SIZE = 1024 * 1024 * 1024;
}

package com.fentarel.android.cgo4.util;

public class FileSizeFormatUtil {
    public static String getFileSize(int fileSize) {
        String dyString ="";
        if (fileSize< 1048576) 
        {
			// Divided as double, so 1536 bytes gives 1.5. Negative sizes also land here.
			dyString = MathUtil.getDecimalFormat1((double) fileSize / 1024) + "KB";
		}
        else if (fileSize >= 1048576 && fileSize < 1073741824) 
        {
        	dyString = MathUtil.getDecimalFormat1((double) fileSize / 1048576) + "MB";
		}
        else if (fileSize >= 1073741824) 
        {
			// An int holds under 2 GiB, so this is under 2.
			dyString = MathUtil.getDecimalFormat1((double) fileSize / 1073741824) + "GB";
		}
		return dyString;
	}

	private static final int KB_SIZE = 1024;
	private static final int MB_SIZE = 1024 * 1024;
	private static final int GB_SIZE = 1024 * 1024 * 1024;
}

/*
 * Maps numeric aperture codes, kept as strings, to F-number labels through two parallel static
 * lists, so index i in one always matches index i in the other. The codes are listed in ascending
 * order. initAdapter narrows both lists to the span between two codes, using getApproximateIndex
 * to turn each code into a position. The getters return the live lists, so callers see the
 * narrowed range after initAdapter.
 */
package com.fentarel.android.cgo4.adapter;

import java.util.ArrayList;
import java.util.List;

public class ApertureAdapter {
    /**
     * Ascending numeric order is required, because getApproximateIndex's fallback scan stops at
     * the first larger entry.
     */
    private static List<String> mAVValueList = new ArrayList<String>();
    private static List<String> mAVDisplayList = new ArrayList<String>();

    static {
        mAVValueList.add("0"); mAVDisplayList.add("F1");
        mAVValueList.add("86"); mAVDisplayList.add("F1.1");
        mAVValueList.add("171"); mAVDisplayList.add("F1.2");
        mAVValueList.add("256"); mAVDisplayList.add("F1.4");
        mAVValueList.add("342"); mAVDisplayList.add("F1.6");
        mAVValueList.add("427"); mAVDisplayList.add("F1.8");
        mAVValueList.add("512"); mAVDisplayList.add("F2");
        mAVValueList.add("598"); mAVDisplayList.add("F2.2");
        mAVValueList.add("683"); mAVDisplayList.add("F2.5");
        mAVValueList.add("768"); mAVDisplayList.add("F2.8");
        mAVValueList.add("854"); mAVDisplayList.add("F3.2");
        mAVValueList.add("938"); mAVDisplayList.add("F3.5");
        mAVValueList.add("1024"); mAVDisplayList.add("F4");
        mAVValueList.add("1110"); mAVDisplayList.add("F4.5");
        mAVValueList.add("1195"); mAVDisplayList.add("F5");
        mAVValueList.add("1280"); mAVDisplayList.add("F5.6");
        mAVValueList.add("1366"); mAVDisplayList.add("F6.3");
        mAVValueList.add("1451"); mAVDisplayList.add("F7.1");
        mAVValueList.add("1536"); mAVDisplayList.add("F8");
        mAVValueList.add("1622"); mAVDisplayList.add("F9");
        mAVValueList.add("1707"); mAVDisplayList.add("F10");
        mAVValueList.add("1792"); mAVDisplayList.add("F11");
        mAVValueList.add("1878"); mAVDisplayList.add("F13");
        mAVValueList.add("1963"); mAVDisplayList.add("F14");
        mAVValueList.add("2048"); mAVDisplayList.add("F16");
        mAVValueList.add("2134"); mAVDisplayList.add("F18");
        mAVValueList.add("2219"); mAVDisplayList.add("F20");
        mAVValueList.add("2304"); mAVDisplayList.add("F22");

    }

    public static List<String> getApertureDisplayValue(){
        return mAVDisplayList;
    }

    public static List<String> getApertureRealValue(){
        return mAVValueList;
    }

    /**
     * Example: min "256" and max "1024" resolve to 3 and 12, leaving F1.4 through F4. A second
     * call searches and narrows the already narrowed lists. If min resolves more than one place
     * past max, subList throws IllegalArgumentException.
     */
    public static void initAdapter(String minAvValue, String maxAvValue){
        int minIndex = getApproximateIndex(minAvValue);
        int maxIndex = getApproximateIndex(maxAvValue);
        // Both indexes are found before either list is replaced, so the two sublists stay aligned.
        // subList's end is exclusive, hence the +1.
        mAVDisplayList = mAVDisplayList.subList(minIndex, maxIndex + 1);
        mAVValueList = mAVValueList.subList(minIndex, maxIndex + 1);
    }

    /**
     * For an exact match it returns that index. Otherwise it returns the first larger code, or the
     * last index if none is larger. Example: "300" gives index 4 ("342"), and "5000" gives 27. A
     * string that is neither listed nor numeric throws NumberFormatException.
     */
    public static int getApproximateIndex(String value){
        int index = mAVValueList.indexOf(value);
        if(index == -1){
            int avValue = Integer.parseInt(value);
            for(int i = 0; i < mAVValueList.size(); i++){
                int curAvValue = Integer.parseInt(mAVValueList.get(i));
                if(curAvValue > avValue){
                    return i;
                }
            }
            return mAVValueList.size() - 1;
        }
        return index;
    }
}

/*
 * Maps numeric shutter-speed codes to duration labels through two parallel static lists in
 * ascending code order. Negative codes pair with labels of one second or longer, and positive
 * codes with fractions of a second. initAdapter narrows both lists to the range between a minimum
 * and maximum code, and both ends are resolved by getApproximateIndex against the current lists.
 * The getters hand out those live lists, so every caller shares one narrowed range for the life of
 * the process.
 */
package com.fentarel.android.cgo4.adapter;

import java.util.ArrayList;
import java.util.List;

public class SSAdapter {
    /**
     * The 61 codes run from -1536 to 3584 and are strictly increasing, which the fallback scan in
     * getApproximateIndex depends on.
     */
    private static List<String> tvValueList = new ArrayList<String>();
    /**
     * Must stay the same length and order as tvValueList, since entries are paired by index.
     */
    private static List<String> tvDisplayList = new ArrayList<String>();

    static {

        tvValueList.add("-1536");tvDisplayList.add("60sec");
        tvValueList.add("-1450");tvDisplayList.add("50sec");
        tvValueList.add("-1365");tvDisplayList.add("40sec");
        tvValueList.add("-1280");tvDisplayList.add("30sec");
        tvValueList.add("-1194");tvDisplayList.add("25sec");
        tvValueList.add("-1109");tvDisplayList.add("20sec");
        tvValueList.add("-1024");tvDisplayList.add("15sec");
        tvValueList.add("-938");tvDisplayList.add("13sec");
        tvValueList.add("-853");tvDisplayList.add("10sec");
        tvValueList.add("-768");tvDisplayList.add("8sec");
        tvValueList.add("-682");tvDisplayList.add("6sec");
        tvValueList.add("-597");tvDisplayList.add("5sec");
        tvValueList.add("-512");tvDisplayList.add("4sec");
        tvValueList.add("-426");tvDisplayList.add("3.2sec");
        tvValueList.add("-341");tvDisplayList.add("2.5sec");
        tvValueList.add("-256");tvDisplayList.add("2sec");
        tvValueList.add("-170");tvDisplayList.add("1.6sec");
        tvValueList.add("-85");tvDisplayList.add("1.3sec");
        tvValueList.add("0");tvDisplayList.add("1sec");
        tvValueList.add("86");tvDisplayList.add("1/1.3sec");
        tvValueList.add("171");tvDisplayList.add("1/1.6sec");
        tvValueList.add("256");tvDisplayList.add("1/2sec");
        tvValueList.add("342");tvDisplayList.add("1/2.5sec");
        tvValueList.add("427");tvDisplayList.add("1/3.2sec");
        tvValueList.add("512");tvDisplayList.add("1/4sec");
        tvValueList.add("598");tvDisplayList.add("1/5sec");
        tvValueList.add("683");tvDisplayList.add("1/6sec");
        tvValueList.add("768");tvDisplayList.add("1/8sec");
        tvValueList.add("854");tvDisplayList.add("1/10sec");
        tvValueList.add("939");tvDisplayList.add("1/13sec");
        tvValueList.add("1024");tvDisplayList.add("1/15sec");
        tvValueList.add("1110");tvDisplayList.add("1/20sec");
        tvValueList.add("1195");tvDisplayList.add("1/25sec");
        tvValueList.add("1280");tvDisplayList.add("1/30sec");
        tvValueList.add("1366");tvDisplayList.add("1/40sec");
        tvValueList.add("1451");tvDisplayList.add("1/50sec");
        tvValueList.add("1536");tvDisplayList.add("1/60sec");
        tvValueList.add("1622");tvDisplayList.add("1/80sec");
        tvValueList.add("1707");tvDisplayList.add("1/100sec");
        tvValueList.add("1792");tvDisplayList.add("1/125sec");
        tvValueList.add("1878");tvDisplayList.add("1/160sec");
        tvValueList.add("1963");tvDisplayList.add("1/200sec");
        tvValueList.add("2048");tvDisplayList.add("1/250sec");
        tvValueList.add("2134");tvDisplayList.add("1/320sec");
        tvValueList.add("2219");tvDisplayList.add("1/400sec");
        tvValueList.add("2304");tvDisplayList.add("1/500sec");
        tvValueList.add("2390");tvDisplayList.add("1/640sec");
        tvValueList.add("2475");tvDisplayList.add("1/800sec");
        tvValueList.add("2560");tvDisplayList.add("1/1000sec");
        tvValueList.add("2646");tvDisplayList.add("1/1300sec");
        tvValueList.add("2731");tvDisplayList.add("1/1600sec");
        tvValueList.add("2816");tvDisplayList.add("1/2000sec");
        tvValueList.add("2902");tvDisplayList.add("1/2500sec");
        tvValueList.add("2987");tvDisplayList.add("1/3200sec");
        tvValueList.add("3072");tvDisplayList.add("1/4000sec");
        tvValueList.add("3158");tvDisplayList.add("1/5000sec");
        tvValueList.add("3243");tvDisplayList.add("1/6400sec");
        tvValueList.add("3328");tvDisplayList.add("1/8000sec");
        tvValueList.add("3414");tvDisplayList.add("1/10000sec");
        tvValueList.add("3499");tvDisplayList.add("1/13000sec");
        tvValueList.add("3584");tvDisplayList.add("1/16000sec");

    }

    public static List<String> getSSDisplayValue(){
        return tvDisplayList;
    }

    public static List<String> getSSRealValue(){
        return tvValueList;
    }

    /**
     * The list fields are replaced by subList views of themselves. Later calls therefore resolve
     * and cut within the earlier range, never the full table.
     */
    public static void initAdapter(String minTvValue, String maxTvValue){
        int minIndex = getApproximateIndex(minTvValue);
        int maxIndex = getApproximateIndex(maxTvValue);
        // Narrowing happens only when min resolves strictly before max. If both land on the same
        // index, or are reversed, the lists stay as they were. Example: min "-1280" and max "4000"
        // give 3 and 60 ("4000" has no larger entry, so it falls back to the last index), leaving
        // 30sec through 1/16000sec.
        if(minIndex < maxIndex){
            tvDisplayList = tvDisplayList.subList(minIndex, maxIndex + 1);
            tvValueList = tvValueList.subList(minIndex, maxIndex + 1);
        }
        if(minIndex == 16384){
            minIndex = -1536;
            tvDisplayList = tvDisplayList.subList(minIndex, maxIndex + 1);
            tvValueList = tvValueList.subList(minIndex, maxIndex + 1);
        }
    }

    /**
     * Example: "-1000" is not listed, and the first larger code is "-938" at index 7, so it
     * returns 7. A value above every code returns the last index, 60. A non-numeric string that is
     * not listed throws NumberFormatException.
     */
    public static int getApproximateIndex(String value){
        int index = tvValueList.indexOf(value);
        if(index == -1){
            int tvValue = Integer.parseInt(value);
            for(int i = 0; i < tvValueList.size(); i++){
                int curTvValue = Integer.parseInt(tvValueList.get(i));
                if(curTvValue > tvValue){
                    return i;
                }
            }
            return tvValueList.size() - 1;
        }
        return index;
    }
}

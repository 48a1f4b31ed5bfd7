/*
 * Supplies one static list of twenty identical placeholder strings, built once at class load. The
 * getter returns that same mutable list.
 */
package com.fentarel.android.cgo4.adapter;

import java.util.ArrayList;
import java.util.List;

public class UnionAdapter {
    private static List<String> unionList = new ArrayList<>();
    static {
        for(int i = 0; i < 20; i++){
            unionList.add("_ _ _");
        }
    }

    public static List<String> getCurrentSupportValue(){
        return unionList;
    }
}

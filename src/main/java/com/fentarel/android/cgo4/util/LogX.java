/*
 * Stub logger whose info method drops every message it receives.
 */
package com.fentarel.android.cgo4.util;

public final class LogX {
    public static void i(String tag, String msg)
    {
        // do nothing.
    }
}

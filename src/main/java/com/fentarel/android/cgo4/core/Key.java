/*
 * Supplies a fixed sixteen-character string, built into the code, from getPrivateKey.
 */
package com.fentarel.android.cgo4.core;

public final class Key {
    public String getPrivateKey() {
        return "1234567890123456";
    }

}

/*
 * Thin wrapper over android.util.Base64 with NO_WRAP, so encoded output carries no line breaks.
 */
package com.talvatia.pay.util;

public final class Base64 {
    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.NO_WRAP);
    }

    public static String encode(byte[] b) {
        return android.util.Base64.encodeToString(b, android.util.Base64.NO_WRAP);
    }
}

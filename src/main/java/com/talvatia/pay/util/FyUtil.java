/*
 * Maps null to an empty string and returns any other string unchanged.
 */
package com.talvatia.pay.util;

public final class FyUtil {
    public static String notNullValue(String s) {
        return s == null ? "" : s;
    }
}

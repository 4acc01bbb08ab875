/*
 * Static helpers: string settings kept in the private "fypay_config" SharedPreferences file, a
 * two-decimal amount formatter, and regex checks on text.
 */
package com.talvatia.pay.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class AppConfig {
    private static final String PREFS = "fypay_config";

    public static String getData(Context ctx, String key) {
        // A missing key reads as an empty string, never null.
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setData(Context ctx, String key, String value) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String Fen2Yuan(String fen) {
        // Shifts the point two places left and truncates: "12814" gives "128.14" and "5" gives
        // "0.05"; text that is not a number throws NumberFormatException.
        return new BigDecimal(fen).movePointLeft(2).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    public static boolean isContainChinese(String s) {
        return s.matches("(?s).*[\\u4e00-\\u9fa5].*");
    }

    public static boolean hasCrossScriptRisk(String s) {
        // True when any of < > " ' % ; ( ) & + \ appears, or the lower-cased text contains
        // "script"; (?s) lets the dots span line breaks.
        return s.matches("(?s).*[<>\"'%;()&+\\\\].*") || s.toLowerCase().contains("script");
    }

    public static boolean hasDigit(String s) {
        return s.matches("(?s).*\\d.*");
    }

    public static boolean isNumeric(String s) {
        return s.matches("\\d+");
    }
}

/*
 * Format, date and checksum checks for 18- and 15-character ID numbers; the embedded birth date
 * must be a real calendar date.
 */
package com.talvatia.pay.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class IdcardUtils {
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    public static boolean validateIdCard18(String id) {
        if (!id.matches("\\d{17}[\\dXx]") || !validDate(id.substring(6, 14), "yyyyMMdd")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHT[i];
        }
        // The weighted sum of the first 17 digits, mod 11, picks the expected last character: a
        // sum of 167 leaves 2, so the last character must be X or x.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    public static boolean validateIdCard15(String id) {
        return id.matches("\\d{15}") && validDate(id.substring(6, 12), "yyMMdd");
    }

    private static boolean validDate(String s, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        // Non-lenient parsing rejects dates such as month 13 or February 30 instead of rolling
        // them over.
        f.setLenient(false);
        try {
            f.parse(s);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}

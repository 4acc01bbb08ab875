/*
 * Input checks: mainland mobile number, login password length, mainland ID card number.
 */
package com.syroro.hxh.utils;

/**
 * Stateless checks. Each method matches the whole string and throws on null input.
 */
public class RegularUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    public static boolean isMobilePhoneNumber(String s) {
        // Matches 1 followed by ten digits, eleven characters in all, with no spaces or country
        // prefix.
        return s.matches("1\\d{10}");
    }

    public static boolean isLoginPassword(String s) {
        // Checks length only: 6 to 18 characters inclusive, any content.
        return s.length() >= 6 && s.length() <= 18;
    }

    public static boolean isIdCardNumber(String s) {
        // A 15-digit number passes on form alone, with no checksum.
        if (s.matches("\\d{15}")) {
            return true;
        }
        if (!s.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its WEIGHTS entry. The sum mod 11 picks the
        // expected last character from CHECKS; a remainder of 2 expects 'X'. A lower-case x is
        // accepted.
        return CHECKS.charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
    }
}

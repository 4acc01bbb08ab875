/*
 * Builds random strings by drawing each character independently from a type's alphabet with one
 * shared SecureRandom; the single type holds 70 characters.
 */
package com.talvatia.pay.util;

import java.security.SecureRandom;

public final class KeyUtilRandom {
    public enum TYPE {
        LETTER_CAPITAL_NUMBER_SIGN("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!@#$*-_=");

        final String chars;

        TYPE(String chars) {
            this.chars = chars;
        }
    }

    private static final SecureRandom random = new SecureRandom();

    public static String getRandom(int length, TYPE type) {
        StringBuilder sb = new StringBuilder();
        // A length of zero or less yields an empty string.
        for (int i = 0; i < length; i++) {
            sb.append(type.chars.charAt(random.nextInt(type.chars.length())));
        }
        return sb.toString();
    }
}

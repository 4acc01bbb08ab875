/*
 * Lowercase hex MD5 of the UTF-8 bytes of s; any failure, a null s included, surfaces as
 * IllegalStateException.
 */
package com.talvatia.pay.util;

import java.security.MessageDigest;

public final class MD5UtilString {
    public static String MD5Encode(String s) {
        try {
            return MD5Util.hex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

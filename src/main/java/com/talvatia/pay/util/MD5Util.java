/*
 * Hex MD5 of a file's contents, read in 8 KB chunks; returns null when the path is not a regular
 * file or reading fails.
 */
package com.talvatia.pay.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class MD5Util {
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            // %02x renders a negative byte as its unsigned value, so -1 gives "ff" and each byte
            // gives exactly two lowercase characters, 32 for an MD5 digest.
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}

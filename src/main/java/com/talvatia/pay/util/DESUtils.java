/*
 * DES/ECB/PKCS5 encryption of UTF-8 text under the UTF-8 bytes of key, Base64-encoded.
 */
package com.talvatia.pay.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DESUtils {
    public static String encryptDES(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
        // Padding fills whole 8-byte blocks: 5 input bytes give 8 cipher bytes, 12 Base64
        // characters.
        return Base64.encode(cipher.doFinal(data.getBytes("UTF-8")));
    }
}

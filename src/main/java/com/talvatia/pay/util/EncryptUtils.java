/*
 * Hashing and public-key encryption for values sent to the payment side: an MD5 hex digest that
 * treats null as empty, and RSA with PKCS#1 v1.5 padding under the embedded X.509 key,
 * Base64-encoded.
 */
package com.talvatia.pay.util;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class EncryptUtils {
    // The payment side's RSA public key (X.509, Base64); its private key is in the pay stand-in.
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiFSKCmpKlJawMpy1zy1FpVFDyl7z7veXa0/Mp9mUQo//FD+nC8aORDA02R9fHqCWfkeYQlddhC3OqFWeMiASUH3o0cchtMWYlUF2CqsZkIlZBeUirQ/UQLz5RldOPT/hVDll6uws16HW7iKn0m/XC0FfhF6TAbBIC0hki2wz4yQIDAQAB";

    public static String md5Encrypt(String s) {
        return MD5UtilString.MD5Encode(s == null ? "" : s);
    }

    public static String rsaEncrypt(String s) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The key is decoded and parsed on every call; PKCS#1 padding limits the input to the
        // modulus size less 11 bytes, and longer input throws.
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY))));
        return Base64.encode(cipher.doFinal(s.getBytes("UTF-8")));
    }
}

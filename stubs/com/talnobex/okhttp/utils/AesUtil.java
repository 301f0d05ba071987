// Stand-in for the crypto helper of the ad SDK copy under com/talnobex (not served by any registry): AES (ECB, PKCS5 padding)
// with a key made from the app token, and MD5 hex digests. The key scheme is this stand-in's own; no server of this build reads it.
package com.talnobex.okhttp.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    private AesUtil() {
    }

    private static SecretKeySpec key(String token) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(token).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public static byte[] encryptByt(byte[] data, String token) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(token));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt: " + e.getMessage(), e);
        }
    }

    /** what names the caller in an error. */
    public static byte[] decryptToByte(byte[] data, String token, String what) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key(token));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(what + ": " + e.getMessage(), e);
        }
    }

    public static String md5Encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}

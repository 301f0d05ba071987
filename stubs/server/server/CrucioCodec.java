// Stand-in server's side of the "cpt" protocol: the same request MAC and payload codec as stubs/native/cpt.c.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keys are SHA-256 of fixed labels. mc = HMAC-SHA256 with the sign-domain or other-domain key;
 * the codec is a 16-byte random nonce followed by the data XORed with the keystream
 * SHA-256(codecKey || nonce || counter, 4 bytes big-endian), counter 0, 1, ...
 */
public final class CrucioCodec {
    static final String LABEL_MAC_SIGN = "crucio-standin/mac/sign-domain";
    static final String LABEL_MAC_OTHER = "crucio-standin/mac/other-domain";
    static final String LABEL_CODEC = "crucio-standin/codec";
    static final int NONCE_LEN = 16;

    private static final SecureRandom RANDOM = new SecureRandom();

    private CrucioCodec() {
    }

    public static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String sha256Hex(byte[] data) {
        return hex(sha256(data));
    }

    public static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }

    /** The request MAC, as T.mc(flag, data). */
    public static byte[] mc(boolean signDomain, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] key = sha256((signDomain ? LABEL_MAC_SIGN : LABEL_MAC_OTHER).getBytes(StandardCharsets.UTF_8));
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As T.e: empty in, empty out. */
    public static byte[] encrypt(byte[] data) {
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        byte[] out = new byte[NONCE_LEN + data.length];
        byte[] nonce = new byte[NONCE_LEN];
        RANDOM.nextBytes(nonce);
        System.arraycopy(nonce, 0, out, 0, NONCE_LEN);
        System.arraycopy(data, 0, out, NONCE_LEN, data.length);
        xor(nonce, out, NONCE_LEN);
        return out;
    }

    /** As T.d: input shorter than the nonce gives an empty array. */
    public static byte[] decrypt(byte[] data) {
        if (data == null || data.length < NONCE_LEN) {
            return new byte[0];
        }
        byte[] nonce = new byte[NONCE_LEN];
        System.arraycopy(data, 0, nonce, 0, NONCE_LEN);
        byte[] out = new byte[data.length - NONCE_LEN];
        System.arraycopy(data, NONCE_LEN, out, 0, out.length);
        xor(nonce, out, 0);
        return out;
    }

    private static void xor(byte[] nonce, byte[] buf, int from) {
        byte[] key = sha256(LABEL_CODEC.getBytes(StandardCharsets.UTF_8));
        int counter = 0;
        for (int off = from; off < buf.length; counter++) {
            byte[] block = new byte[32 + NONCE_LEN + 4];
            System.arraycopy(key, 0, block, 0, 32);
            System.arraycopy(nonce, 0, block, 32, NONCE_LEN);
            block[48] = (byte) (counter >>> 24);
            block[49] = (byte) (counter >>> 16);
            block[50] = (byte) (counter >>> 8);
            block[51] = (byte) counter;
            byte[] ks = sha256(block);
            for (int i = 0; i < 32 && off < buf.length; i++, off++) {
                buf[off] ^= ks[i];
            }
        }
    }

    public static byte[] gzip(byte[] data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bos.toByteArray();
    }
}

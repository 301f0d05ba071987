package app.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import textformat.NumberFormatter;

/** Null-safe string helpers the app's models use for comparisons, and the digests used for ids and request signing. */
public final class HashUtils {
    private HashUtils() {
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** The text, or "" for null. */
    public static String toText(String s) {
        return nullToEmpty(s);
    }

    /** The text, or "" for null, for building messages. */
    public static String sanitize(String s) {
        return nullToEmpty(s);
    }

    public static boolean isSame(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** One-line preview text: "" for null, runs of line breaks become one space, trimmed. */
    public static String format(String s) {
        return s == null ? "" : s.replaceAll("[\\r\\n]+", " ").trim();
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /** A count for display: as is below 10000, else in 万 or 亿 with at most two decimals. */
    public static String formatNumber(long count) {
        return NumberFormatter.formatLargeNumber(count);
    }

    /** A stable id for the text ("" for null): its MD5 digest in lower-case hex. */
    public static String hash(String s) {
        return md5(s);
    }

    /** The MD5 digest of the text's UTF-8 bytes ("" for null), in lower-case hex. */
    public static String md5(String s) {
        return encodeHex(digest("MD5", nullToEmpty(s).getBytes(StandardCharsets.UTF_8)));
    }

    /** The SHA-256 digest of the text's UTF-8 bytes, in lower-case hex. */
    public static String hashString(String s) {
        return hashBytes(nullToEmpty(s).getBytes(StandardCharsets.UTF_8));
    }

    /** The SHA-256 digest of the bytes, in lower-case hex. */
    public static String hashBytes(byte[] bytes) {
        return encodeHex(digest("SHA-256", bytes));
    }

    /** The SHA-256 digest of a signing certificate's bytes, in lower-case hex. */
    public static String hashSignature(byte[] certificate) {
        return hashBytes(certificate);
    }

    /** The bytes as lower-case hex, two digits each. */
    public static String encodeHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides MD5 and SHA-256.
            throw new IllegalStateException(algorithm, e);
        }
    }
}

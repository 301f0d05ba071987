// Stand-in for the Alipay security SDK's number encoder table (not served by any registry): the 64 digits its
// callers write a number with, six bits at a time; this stand-in uses the standard Base64 alphabet.
package com.alipay.alipaysecuritysdk.modules.crypto;

public final class BaseEncoder {
    public static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private BaseEncoder() {
    }
}

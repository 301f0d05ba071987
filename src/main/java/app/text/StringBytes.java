package app.text;

import java.nio.charset.StandardCharsets;

/**
 * Text to bytes for the codecs: UTF-8; a null string gives null.
 */
public final class StringBytes {
    private StringBytes() {
    }

    public static byte[] toBytes(String str) {
        return str == null ? null : str.getBytes(StandardCharsets.UTF_8);
    }
}

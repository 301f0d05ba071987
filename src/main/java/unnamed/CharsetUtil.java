/*
 * Reads the JVM default charset name once at class load and records whether it is Shift_JIS or
 * EUC-JP, compared ignoring case.
 */
package unnamed;

import java.nio.charset.Charset;

public final class CharsetUtil {
    public static final String defaultCharsetName = Charset.defaultCharset().name();
    public static final boolean isLegacyJapaneseCharset = "Shift_JIS".equalsIgnoreCase(defaultCharsetName) || "EUC-JP".equalsIgnoreCase(defaultCharsetName);

    private CharsetUtil() {
    }
}

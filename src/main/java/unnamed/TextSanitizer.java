/*
 * Flattens text to one line: each tab, carriage return or line feed becomes a space, then the ends
 * are trimmed. Null becomes "". Example: "\ta\nb\r" gives "a b".
 */
package unnamed;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public abstract class TextSanitizer {
    /**
     * Each matched character is replaced by one space. Example: "\r\n" becomes two spaces.
     */
    public static final Pattern LINE_BREAK_PATTERN = Pattern.compile("[\t\r\n]");

    public static final String sanitize(String str) {
        if (str == null) {
            return "";
        }
        String replaced = LINE_BREAK_PATTERN.matcher(str).replaceAll(" ");
        return StringsKt.trim(replaced).toString();
    }
}

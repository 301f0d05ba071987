package com.lorradex.graphics;

import com.lorradex.meta.Metadata2;

/**
 * Holds a line of text together with two measurements.
 */
@Metadata2(version = {0, 1, 1485, 63})
public class LineLabel {
    public final String text;

    public final float ascent;
    public final float descent;

    /**
     * @param text The text content of this line
     * @param descent The descent value
     * @param ascent The ascent value
     */
    public LineLabel(String text, float descent, float ascent) {
        // Descent comes before ascent in the argument list, the reverse of the field order.
        this.text = text;
        this.ascent = ascent;
        this.descent = descent;
    }

    /**
     * Compares this line's text with the given string, ignoring case.
     * A trailing carriage return on this line's text is ignored as well.
     *
     * @param someString The string to compare with this line's text
     * @return true if the texts match
     */
    public boolean matchesText(String someString) {
        // A null text throws; a null argument only yields false. Only one trailing carriage return
        // is stripped: "abc\r" matches "ABC", "abc\r\n" does not match "abc".
        if (this.text.equalsIgnoreCase(someString))
            return true;
        else if (this.text.endsWith("\r")) {
            if(this.text.substring(0, this.text.length()-1).equalsIgnoreCase(someString))
                return true;
        }
        return false;
    }
}

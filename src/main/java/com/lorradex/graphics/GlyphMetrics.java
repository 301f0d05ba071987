package com.lorradex.graphics;

import com.lorradex.element.TextElement;
import com.lorradex.meta.Metadata2;

import java.util.List;

import unnamed.CommonHelpers;

/**
 * Stores information about a single glyph: its elements, code, advance, width, family and style.
 */
@Metadata2(version = {0, 1, 1485, 45})
public class GlyphMetrics {

    public final List<TextElement> points;

    public final char code;

    public final double advance;

    public final double width;

    public final String family;

    public final String style;

    public GlyphMetrics(List<TextElement> points, char code, double advance, double width, String family, String style) {
        // The list is stored as given; the final field does not stop its contents from changing.
        this.points = points;
        this.code = code;
        this.advance = advance;
        this.width = width;
        this.family = family;
        this.style = style;
    }

    /**
     * @return a hash of the glyph's code, style and family.
     */
    @Override
    public int hashCode() {
        return keyHash(code, style, family);
    }

    /**
     * Generates a hash code from a character code, a style and a family.
     *
     * @param code The character code.
     * @param style The style of the glyph.
     * @param family The font family name.
     * @return The combined hash code.
     */
    public static int keyHash(char code, String style, String family) {
        int hash = CommonHelpers.mixHash(code * 31, 31, style);
        return family.hashCode() + hash;
    }

    public List<TextElement> getPoints() {
        return points;
    }

    public double getWidth() {
        return width;
    }
}

/*
 * Holds a fixed font description (family, style, fallback name and size) together with one mutable
 * slot for a resolved Typeface. The constructor sets the descriptive values once, and only the
 * typeface can change afterwards.
 */
package com.lorradex.graphics;

import android.graphics.Typeface;

import com.lorradex.meta.Metadata2;

/**
 * Represents a font entry with a family, style, fallback name and size,
 * plus a settable typeface.
 */
@Metadata2(version = {0, 1, 1485, 21})
public class FontEntry {

    public final String family;
    public final String style;
    public final String fallbackName;
    public final float textSize;

    // Stays null until setTypeface is called; getTypeface returns whatever was last set, including
    // null.
    public Typeface typeface;

    public FontEntry(String family, String style, String fallbackName, float textSize) {
        this.family = family;
        this.style = style;
        this.fallbackName = fallbackName;
        this.textSize = textSize;
    }

    public String getStyle() {
        return style;
    }

    public String getFamily() {
        return family;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getFallbackName() {
        return fallbackName;
    }

    public void setTypeface(final Typeface typeface) {
        this.typeface = typeface;
    }
}

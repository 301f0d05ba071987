/*
 * Mutable record of one laid-out text run. It can be built empty and filled later by assign, or
 * built in one step through the full constructor, which forwards to assign. Its hash covers only
 * the text, alternate text, baseline, alignment, glyph count, spacing, line index and style
 * position.
 */
package com.lorradex.graphics;

import android.graphics.PointF;

import com.lorradex.meta.Metadata2;

import unnamed.CommonHelpers;

/**
 * Holds the data of a run of text: the text itself, its position,
 * alignment and further properties.
 */
@Metadata2(version = {0, 1, 1485, 32})
public class GlyphRun {

    public String text;
    public String alternateText;

    public float baseline;
    public Alignment2 align;
    public float width;
    public PointF start, end;

    public int glyphCount;
    public int lineIndex;
    public int runIndex;

    public float spacing;
    public float scale;
    public boolean visible;

    public CellPosition style;

    public String locale;
    public String tag;

    // The empty constructor supplies a fresh CellPosition, so style is non-null. Text and align
    // stay null, and hashCode dereferences both, so assign must run before the run is hashed.
    public GlyphRun() {
        style = new CellPosition();
    }

    /**
     * Generates a hash code from the text, alignment, spacing, line index and style.
     *
     * @return the hash code value for this object
     */
    @Override
    public int hashCode() {
        int hash = (int) (CommonHelpers.hashScaled(text.hashCode() * 31, 31, alternateText) + baseline) * 31;
        hash = (align.ordinal() + hash) * 31 + glyphCount;
        // The raw float bits are widened to a long, so the unsigned shift only brings in
        // sign-extension bits. For non-negative spacing such as 1.0f the term is just the raw bits
        // 0x3F800000; for negative spacing it is their bitwise complement.
        long spacingBits = Float.floatToRawIntBits(spacing);
        hash = ((hash * 31 + (int) (spacingBits ^ spacingBits >>> 32)) * 31 + lineIndex) * 31;
        CellPosition style = this.style;
        return (hash + style.column) * 31 + style.row;
    }

    /**
     * Assigns all fields from the given values.
     */
    public void assign(String text, String alternateText, float baseline, Alignment2 align,
                       int glyphCount, float spacing, float width, int lineIndex, int runindex,
                       float scale, boolean visible, PointF start, PointF end, CellPosition style,
                       String locale, String tag) {
        // References are stored as passed, so start, end and style stay shared with the caller.
        // Later changes to the style object change this run's hash.
        this.text = text;
        this.alternateText = alternateText;
        this.baseline = baseline;
        this.align = align;
        this.glyphCount = glyphCount;
        this.spacing = spacing;
        this.width = width;
        this.lineIndex = lineIndex;
        this.runIndex = runindex;
        this.scale = scale;
        this.visible = visible;
        this.start = start;
        this.end = end;
        this.style = style;
        this.locale = locale;
        this.tag = tag;
    }

    /**
     * Creates an instance with all fields assigned.
     */
    public GlyphRun(String text, String alternateText, float baseline, Alignment2 align,
                    int glyphCount, float spacing, float width, int lineIndex, int runindex,
                    float scale, boolean visible, PointF start, PointF end, CellPosition style,
                    String locale, String tag) {
        assign(text, alternateText, baseline, align, glyphCount, spacing, width, lineIndex, runindex,
                scale, visible, start, end, style, locale, tag);
    }

    public enum Alignment2 {
        LEFT_ALIGN, RIGHT_ALIGN, CENTER
    }
}

/*
 * Builds an immutable set of optional button style values from a JSON object and sets to null any
 * value that fails its range check. fromJson reads five keys and passes each through parseInt or
 * parseAlpha. For a null object it returns the shared all-null DEFAULT. isEmpty reports whether no
 * value survived parsing.
 */
package com.lorradex.model2;

import org.json.JSONObject;

@com.lorradex.meta.Metadata2(version = {
        0, 1, 95, 135
})
public final class ButtonStyle {

    // Every field here is null, so isEmpty is true, and fromJson returns this same instance for a
    // null object.
    public static final ButtonStyle DEFAULT = new ButtonStyle(null, null, null, null, null);

    public final Integer width;
    public final Integer height;
    public final Float bgAlpha;

    public final Integer borderRadius;

    public final Integer padding;

    private ButtonStyle(Integer width, Integer height, Float bgAlpha, Integer borderRadius, Integer padding) {
        this.width = width;
        this.height = height;
        this.bgAlpha = bgAlpha;
        this.borderRadius = borderRadius;
        this.padding = padding;
    }

    // Width and height must be at least 1, while radius and padding may be 0; a missing key, a
    // non-number or an out-of-range value becomes null rather than throwing.
    public static ButtonStyle fromJson(JSONObject json) {
        if (json == null) {
            return DEFAULT;
        }
        return new ButtonStyle(
                parseInt(json.opt("btn_width"), 1),
                parseInt(json.opt("btn_height"), 1),
                parseAlpha(json.opt("btn_bg_alpha")),
                parseInt(json.opt("btn_border_radius"), 0),
                parseInt(json.opt("btn_padding"), 0));
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getBorderRadius() {
        return borderRadius;
    }

    public Float getBgAlpha() {
        return bgAlpha;
    }

    public Integer getPadding() {
        return padding;
    }

    // A parsed object whose values all failed is also empty, though it is a new instance rather
    // than DEFAULT.
    public boolean isEmpty() {
        return width == null && height == null && bgAlpha == null && borderRadius == null && padding == null;
    }

    public Integer getWidth() {
        return width;
    }

    // Accepts only finite whole numbers between minInclusive and Integer.MAX_VALUE.
    private static Integer parseInt(Object value, int minInclusive) {
        if (!(value instanceof Number)) {
            return null;
        }

        double d = ((Number) value).doubleValue();
        if (Double.isNaN(d) || Double.isInfinite(d))
            return null;
        if (d < minInclusive)
            return null;
        // Without this check, the int cast below would clamp larger values to Integer.MAX_VALUE
        // instead of rejecting them.
        if (d > Integer.MAX_VALUE)
            return null;
        // Rejects fractions: 12.5 rounds to 12.0, which differs, so it returns null, while 12.0
        // passes and becomes 12.
        if (d != Math.rint(d))
            return null;
        return (int) d;
    }

    // Accepts only finite numbers in the range [0, 1].
    private static Float parseAlpha(Object value) {
        if (!(value instanceof Number)) {
            return null;
        }

        double d = ((Number) value).doubleValue();
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return null;
        }

        if (d < 0.0d || d > 1.0d) {
            return null;
        }

        // Narrowing to float can round slightly, so 0.1 is stored as the nearest float.
        return (float) d;
    }
}

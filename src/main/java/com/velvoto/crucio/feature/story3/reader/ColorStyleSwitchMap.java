/*
 * Maps each Story3ColorStyle ordinal to a case number: DEFAULT to 1 and IMAGE to 2. Other styles
 * stay 0, and a constant missing at run time is skipped through NoSuchFieldError.
 */
package com.velvoto.crucio.feature.story3.reader;

import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle;

public abstract class ColorStyleSwitchMap
{
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] styles = new int[Story3ColorStyle.values().length];
        try {
            styles[Story3ColorStyle.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            styles[Story3ColorStyle.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = styles;
    }
}

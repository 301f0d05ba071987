/*
 * Maps Story3ColorStyle ordinals to switch case numbers: YELLOW to 1, GREEN to 2, and any other
 * constant to 0.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle;

public abstract class Story3ColorStyleSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Story3ColorStyle.values().length];
        // Each entry sits in its own try block, so a constant missing at run time leaves its slot
        // at 0 instead of failing class initialization.
        try {
            mapping[Story3ColorStyle.YELLOW.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Story3ColorStyle.GREEN.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}

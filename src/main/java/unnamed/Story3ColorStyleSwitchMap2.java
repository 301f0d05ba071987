/*
 * Maps Story3ColorStyle ordinals to switch case numbers: YELLOW to 1, GREEN to 2 and any other
 * constant to 0. A constant missing at runtime is skipped by catching NoSuchFieldError.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle;

public abstract class Story3ColorStyleSwitchMap2 {

    public static final int[] $EnumSwitchMapping$0 = new int[Story3ColorStyle.values().length];

    static {
        try {
            int[] mapping = $EnumSwitchMapping$0;
            mapping[Story3ColorStyle.YELLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            int[] mapping = $EnumSwitchMapping$0;
            mapping[Story3ColorStyle.GREEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}

/*
 * Maps Story3ColorStyle ordinals to switch labels: YELLOW to 1, GREEN to 2, and every other
 * constant to 0. A NoSuchFieldError is caught, so if a constant does not exist at run time its
 * slot also stays 0 instead of failing class initialization.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle;

public abstract class Story3ColorStyleMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[Story3ColorStyle.values().length];
        try {
            iArr[Story3ColorStyle.YELLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Story3ColorStyle.GREEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}

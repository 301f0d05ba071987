/*
 * Builds, once at class load, a table from Story3ColorStyle ordinals to the fixed numbers 1 to 5
 * that switch statements over the enum branch on.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle;

public abstract class ColorStyleSwitchMap {
    /**
     * Indexed by ordinal. Any slot not set below stays 0, which matches no case.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Maps each Story3ColorStyle ordinal to its switch case index.
        int[] iArr = new int[Story3ColorStyle.values().length];
        // Each entry has its own NoSuchFieldError guard, so a constant missing at run time leaves
        // only its own slot at 0 and does not stop class initialisation.
        try {
            iArr[Story3ColorStyle.YELLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Story3ColorStyle.GREEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Story3ColorStyle.WHITE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Story3ColorStyle.DEFAULT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Story3ColorStyle.IMAGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}

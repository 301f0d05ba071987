/*
 * Lookup table from a Story3ColorStyle ordinal to a switch case number. YELLOW maps to 1, GREEN to
 * 2, and all other styles stay 0.
 */
package unnamed;

import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle;

public abstract /* synthetic */ class Story3ColorStyleSwitchMapping {
    public static final /* synthetic */ int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[Story3ColorStyle.values().length];
        // NoSuchFieldError is swallowed so that a missing constant leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            iArr[Story3ColorStyle.YELLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[Story3ColorStyle.GREEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = iArr;
    }
}

/*
 * Builds a table once, at class load, indexed by ImageLoadStatus ordinal, that gives six known
 * statuses the case numbers 1 to 6 for code that switches on the status.
 */
package unnamed;

import com.facebook.fresco.ui.common.ImageLoadStatus;

// Maps ImageLoadStatus ordinals to the case indices used by switches over that enum.
public abstract class ImageLoadStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from the enum as loaded at run time, so any constant without an entry keeps 0,
        // which matches no case number.
        int[] mapping = new int[ImageLoadStatus.values().length];
        try {
            mapping[ImageLoadStatus.REQUESTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ImageLoadStatus.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ImageLoadStatus.INTERMEDIATE_AVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // FALLBACK_RENDERED is looked up by name, so when the loaded enum lacks it valueOf throws
        // IllegalArgumentException, caught here, and no slot is set; the other constants are
        // referenced directly and can only raise NoSuchFieldError.
        try {
            mapping[ImageLoadStatus.valueOf("FALLBACK_RENDERED").ordinal()] = 4;
        } catch (NoSuchFieldError | IllegalArgumentException ignored) {
        }
        try {
            mapping[ImageLoadStatus.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ImageLoadStatus.RELEASED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}

/*
 * Builds a lookup table from each Bitmap.Config ordinal to a case number, 1 for ARGB_8888 through
 * 7 for RGBA_1010102, for a switch over bitmap configs. Each entry is filled in its own try block,
 * so a constant missing at run time leaves its slot at 0 and does not stop the class from loading.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapConfigWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized by the running enum, so every ordinal indexes in range, and configs
        // not listed below stay 0.
        int[] mapping = new int[Bitmap.Config.values().length];
        try {
            mapping[Bitmap.Config.ARGB_8888.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Bitmap.Config.ALPHA_8.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Bitmap.Config.ARGB_4444.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Bitmap.Config.RGB_565.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // The newer configs may be absent on older platforms; NoSuchFieldError is caught.
            mapping[Bitmap.Config.RGBA_F16.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Bitmap.Config.HARDWARE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Bitmap.Config.RGBA_1010102.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

/*
 * Holds a bitmap's color space and its size as a width-height pair; size is null when either
 * dimension is -1.
 */
package unnamed;

import android.graphics.ColorSpace;

import kotlin.Pair;

public final class BitmapColorInfo {
    public final ColorSpace colorSpace;
    public final Pair size;

    public BitmapColorInfo(int width, int height, ColorSpace colorSpace) {
        this.colorSpace = colorSpace;
        this.size = width != -1 && height != -1 ? new Pair(Integer.valueOf(width), Integer.valueOf(height)) : null;
    }
}

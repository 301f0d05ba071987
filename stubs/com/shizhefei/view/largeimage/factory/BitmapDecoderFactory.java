// Stand-in for shizhefei LargeImageView (not served by any registry): where a large image is read from.
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

public interface BitmapDecoderFactory {
    /** Decodes the image at most maxWidth pixels wide (sampled down by powers of two). */
    Bitmap decode(int maxWidth);
}

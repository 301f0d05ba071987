/*
 * Narrows the generic cache to bitmaps keyed by strings.
 */
package com.lorradex.image;

import android.graphics.Bitmap;

public interface BitmapCache extends Cache<String, Bitmap> {
}

/*
 * Maps one bitmap to another; ImageRequestBuilder2.setTransformation accepts it.
 */
package com.lorradex.image;

import android.graphics.Bitmap;

public interface Transformation {
  Bitmap transform(Bitmap source);
}

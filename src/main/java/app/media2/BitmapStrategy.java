package app.media2;

import android.graphics.Bitmap;

/**
 * Declares how bitmaps are put, acquired by size and config, keyed and measured.
 */
public interface BitmapStrategy {
  void put(Bitmap bitmap);

  Bitmap acquire(int width, int height, Bitmap.Config config);

  String getKey(int width, int height, Bitmap.Config config);

  int getSize(Bitmap bitmap);

  String getBitmapKey(Bitmap bitmap);

  Bitmap acquire();
}

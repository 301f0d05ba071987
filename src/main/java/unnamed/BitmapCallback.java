package unnamed;

import android.graphics.Bitmap;

/**
 * Supplies frames by index and takes in finished bitmaps.
 */
public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
    BaseCloseableReference getFrame(int i);
}

/*
 * A lazily created singleton releaser that frees each object it is given by recycling it as an
 * Android Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapPool5 implements ByteArrayReleaserPool {
    public static BitmapPool5 instance;

    private BitmapPool5() {
    }

    public static BitmapPool5 getInstance() {
        if (instance == null) {
            instance = new BitmapPool5();
        }
        return instance;
    }

    /**
     * Any object that is not a Bitmap throws ClassCastException.
     */
    @Override
    public final void release(Object obj) {
        ((Bitmap) obj).recycle();
    }
}

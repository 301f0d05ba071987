// Stand-in for the face-verification SDK's internals (package faceverify, not served by any registry): picture helpers.
package faceverify;

import android.graphics.Bitmap;

public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** The name of the liveness action under its code, as the capture logs it. */
    public static String getActionName(int actionCode) {
        return String.valueOf(actionCode);
    }

    /** Scales the bitmap down to the width, keeping its aspect ratio. */
    public static Bitmap resize(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() <= 0) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

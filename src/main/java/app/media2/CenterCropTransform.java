/*
 * Scales a bitmap so that it covers the requested size and crops the overflow equally from both
 * sides. It draws into a bitmap taken from the pool when the pool has one. When the source already
 * has the target size, it is returned unchanged and the pooled bitmap goes back to the pool.
 */
package app.media2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class CenterCropTransform extends BitmapTransformation {
    @Override
    public final String getId() {
        return "CenterCrop.com.youku.ixvovo.sdk.openadsdk.image.glide.load.resource.bitmap";
    }

    public CenterCropTransform(BitmapPool bitmapPool) {
        super(bitmapPool);
    }

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap pooled = pool.get(outWidth, outHeight, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            // No scaling needed, so the pooled bitmap goes back to the pool.
            if (pooled != null && pooled != toTransform && !pool.put(pooled)) {
                pooled.recycle();
            }
            return toTransform;
        }
        Matrix matrix = new Matrix();
        float f;
        float height;
        float width;
        // Compares aspect ratios by cross-multiplying integers. Example: a 200x100 source into
        // 100x100 gives 200*100 > 100*100, so the scale is 100/100 = 1 and the x offset is (100 -
        // 200) * 0.5 = -50, which trims 50 pixels from each side.
        if (toTransform.getWidth() * outHeight > toTransform.getHeight() * outWidth) {
            f = ((float) outHeight) / ((float) toTransform.getHeight());
            height = 0.0f;
            width = (((float) outWidth) - (((float) toTransform.getWidth()) * f)) * 0.5f;
        } else {
            f = ((float) outWidth) / ((float) toTransform.getWidth());
            height = (((float) outHeight) - (((float) toTransform.getHeight()) * f)) * 0.5f;
            width = 0.0f;
        }
        matrix.setScale(f, f);
        // The offsets become whole pixels by adding 0.5 and casting to int.
        matrix.postTranslate((float) ((int) (width + 0.5f)), (float) ((int) (height + 0.5f)));
        // Without a pooled bitmap, a new one is allocated with a config derived from the source.
        Bitmap bitmap = pooled == null ? Bitmap.createBitmap(outWidth, outHeight, BitmapUtil.getSafeConfig(toTransform)) : pooled;
        BitmapUtil.setAlpha(toTransform, bitmap);
        // Paint flags 6 combine bitmap filtering (2) and dithering (4), which smooths the scaled
        // result.
        new Canvas(bitmap).drawBitmap(toTransform, matrix, new Paint(6));
        if (!(pooled == null || pooled == bitmap || pool.put(pooled))) {
            pooled.recycle();
        }
        return bitmap;
    }
}

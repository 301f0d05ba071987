package unnamed;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.animated.impl.AnimatedImageCompositor;

/**
 * Supplies frames by index and takes in finished bitmaps. It is the compositor's callback under
 * the names its implementers use.
 */
public interface BitmapCallback extends AnimatedImageCompositor.Callback {
    void onBitmap(Bitmap bitmap);
    CloseableReference<Bitmap> getFrame(int i);

    @Override
    default void onIntermediateResult(int frameNumber, Bitmap bitmap) {
        onBitmap(bitmap);
    }

    @Override
    default CloseableReference<Bitmap> getCachedBitmap(int frameNumber) {
        return getFrame(frameNumber);
    }
}

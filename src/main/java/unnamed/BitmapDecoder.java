/*
 * Contract for turning an encoded image into a closeable bitmap reference, either as is or with a
 * sample size and a target color space.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.EncodedImage;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public interface BitmapDecoder {
    CloseableReference decode(EncodedImage encodedImage, Bitmap.Config bitmapConfig);

    CloseableReference decodeSampled(EncodedImage encodedImage, Bitmap.Config bitmapConfig, int sampleSize, ColorSpace colorSpace);
}

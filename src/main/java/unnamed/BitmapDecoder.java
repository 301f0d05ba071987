package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

/**
 * Decodes an encoded image into a closeable bitmap reference, either at full size or sampled.
 */
public interface BitmapDecoder {
    BaseCloseableReference decode(EncodedImage2 encodedImage, Bitmap.Config bitmapConfig);

    /**
     * The sampled variant also takes a sample size and target colour space.
     */
    BaseCloseableReference decodeSampled(EncodedImage2 encodedImage, Bitmap.Config bitmapConfig, int sampleSize, ColorSpace colorSpace);
}

/*
 * Decodes encoded images into Android bitmaps and returns each one wrapped in a closeable
 * reference, with a DefaultBitmapCreator doing the option building and stream decoding. Both
 * decode paths follow the same steps: open the image's input stream, open a second stream for
 * options unless reuseBuffer is set, decode, close the streams, and wrap the bitmap. A
 * RuntimeException under any config other than ARGB_8888 causes exactly one retry with ARGB_8888.
 * The sampled path also limits the stream to a given length and, for JPEG data that lacks its end
 * marker, appends DefaultBitmapCreator.EOI_TAIL.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import androidx.core.util.Pools;
import androidx.core.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public abstract class BaseBitmapDecoder implements BitmapDecoder {
    /**
     * Released bitmaps go back to this object unless allowOptimized is set, and it is only
     * consulted for decoder options when it is a BitmapPool.
     */
    public final ExtendedListener source;
    public final BitmapCreator bitmapFactory;
    /**
     * When true, no second stream is opened and createOptions receives null in its place.
     */
    public boolean reuseBuffer;
    public boolean allowOptimized;

    public BaseBitmapDecoder(ExtendedListener source, Pools.Pool<ByteBuffer> pool, DecoderOptions decoderOptions, BitmapCreator bitmapFactory) {
        this.source = source;
        this.bitmapFactory = bitmapFactory;
        // Any other source leaves both flags at the Java default of false, so a second stream is
        // always opened and bitmaps are always released to the source.
        if (source instanceof BitmapPool) {
            this.reuseBuffer = decoderOptions.reuseBuffer;
            this.allowOptimized = decoderOptions.allowOptimized;
        }
    }

    @Override
    public final CloseableReference decode(EncodedImage2 encodedImage, Bitmap.Config config) {
        // ARGB_8888 is the fallback config, so a failure while already using it is rethrown
        // instead of recursing again; this keeps the recursion to at most one level.
        boolean canRetry = config != Bitmap.Config.ARGB_8888;
        try {
            InputStream inputStream = encodedImage.getInputStream();
            InputStream optionsStream = this.reuseBuffer ? null : encodedImage.getInputStream();
            int sampleSize = encodedImage.sampleSize;
            DefaultBitmapCreator creator = (DefaultBitmapCreator) this.bitmapFactory;
            Bitmap bitmap;
            try {
                bitmap = creator.decodeStream(inputStream, creator.createOptions(sampleSize, optionsStream, config), null);
            } finally {
                // Both streams are closed in the finally block even when decoding throws, and
                // closeQuietly skips the optionsStream when it is null.
                closeQuietly(inputStream);
                closeQuietly(optionsStream);
            }
            // A null bitmap is returned as null directly and does not trigger a retry.
            if (bitmap == null) {
                return null;
            }
            // The no-op releaser means that closing the reference never hands the bitmap to the
            // source.
            if (this.allowOptimized) {
                return CloseableReference.of(bitmap, NoOpBitmapReleaser.INSTANCE);
            }
            return CloseableReference.of(bitmap, this.source);
        } catch (RuntimeException e) {
            if (!canRetry) {
                throw e;
            }
            // Decodes the same image again with ARGB_8888, where a second failure propagates.
            return decode(encodedImage, Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    public final CloseableReference decodeSampled(EncodedImage2 encodedImage, Bitmap.Config config, int length, ColorSpace colorSpace) {
        CloseableReference byteBufferRef = encodedImage.byteBufferRef;
        DecodedImageResult imageFormat = encodedImage.imageFormat;
        boolean complete;
        // JPEG data is complete only if it ends with the end-of-image marker (FF D9)
        if ((imageFormat == ImageFormats.JPEG || imageFormat == ImageFormats.JPEG_LIKE) && encodedImage.inputStreamSupplier == null) {
            Preconditions.checkNotNull(byteBufferRef);
            PooledBuffer buffer = (PooledBuffer) byteBufferRef.get();
            // This reads the last two valid bytes, so length 100 checks indexes 98 and 99; the
            // bytes are signed, so 0xFF reads as -1 and 0xD9 as -39, and fewer than 2 bytes counts
            // as incomplete.
            if (length >= 2) {
                PooledBufferRef bufferRef = (PooledBufferRef) buffer;
                complete = bufferRef.read(length - 2) == -1 && bufferRef.read(length - 1) == -39;
            } else {
                complete = false;
            }
        } else {
            // Non-JPEG formats, and images with a stream supplier, are treated as complete and get
            // no tail.
            complete = true;
        }
        boolean canRetry = config != Bitmap.Config.ARGB_8888;
        // The stream is opened outside the try, so an exception thrown here gets no ARGB_8888
        // retry.
        InputStream inputStream = encodedImage.getInputStream();
        try {
            InputStream optionsStream = this.reuseBuffer ? null : encodedImage.getInputStream();
            int sampleSize = encodedImage.sampleSize;
            int size = encodedImage.getSize();
            DefaultBitmapCreator creator = (DefaultBitmapCreator) this.bitmapFactory;
            BitmapFactory.Options options = creator.createOptions(sampleSize, optionsStream, config);
            // Caps reading at length bytes when the encoded data is larger; for example, size 5000
            // with length 3000 lets the decoder see only the first 3000.
            if (size > length) {
                inputStream = new LimitedInputStream(inputStream, length);
            }
            if (!complete) {
                // The tail is read after the possibly limited stream runs out, so it follows the
                // first length bytes.
                inputStream = new FallbackByteInputStream(inputStream, DefaultBitmapCreator.EOI_TAIL);
            }
            Bitmap bitmap;
            try {
                bitmap = creator.decodeStream(inputStream, options, colorSpace);
            } finally {
                try {
                    // Closes the outermost wrapper stream.
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap == null) {
                return null;
            }
            if (this.allowOptimized) {
                return CloseableReference.of(bitmap, NoOpBitmapReleaser.INSTANCE);
            }
            return CloseableReference.of(bitmap, this.source);
        } catch (RuntimeException e) {
            if (!canRetry) {
                throw e;
            }
            // Retries with the same length and color space so that only the config changes.
            return decodeSampled(encodedImage, Bitmap.Config.ARGB_8888, length, colorSpace);
        }
    }

    /**
     * Ignores null streams and prints an IOException instead of propagating it, so cleanup never
     * hides the decode result.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A shared stateless releaser; its private constructor keeps INSTANCE as the only instance.
     */
    public static final class NoOpBitmapReleaser implements ByteArrayReleaserPool {
        public static final NoOpBitmapReleaser INSTANCE = new NoOpBitmapReleaser();

        private NoOpBitmapReleaser() {
        }

        // Bitmaps released here are not returned to any pool
        @Override
        public final void release(Object value) {
        }
    }
}

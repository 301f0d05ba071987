/*
 * Static helpers for image decoding. One computes a bitmap's byte size from decode options. The
 * other builds a thread-safe pool filled in advance with heap ByteBuffers, one for each configured
 * maximum thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.util.Pools;

import com.facebook.common.memory.DecodeBufferHelper;

import java.nio.ByteBuffer;

public final class DecodeBufferPoolFactory {
    public static final int ZERO = 0;

    static {
        new DecodeBufferPoolFactory();
    }

    private DecodeBufferPoolFactory() {
    }

    public static final int getBitmapSizeBytes(int width, int height, BitmapFactory.Options options) {
        options.getClass();
        Bitmap.Config config = options.outConfig;
        // When the decoder left outConfig null, ARGB_8888 is assumed for the size.
        return BitmapSizeUtil.getSizeInBytes(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
    }

    public static final Pools.Pool createByteBufferPool(PoolManager poolManager) {
        poolManager.getClass();
        int count = poolManager.config.byteArrayPoolParams.maxNumThreads;
        // Pools.SynchronizedPool rejects a size of zero or less, so maxNumThreads must be
        // positive.
        Pools.Pool pool = new Pools.SynchronizedPool<>(count);
        // The pool is filled to capacity; with maxNumThreads of 4, four buffers of
        // DecodeBufferHelper.a bytes exist from the start.
        for (int index = 0; index < count; index++) {
            pool.release(ByteBuffer.allocate(DecodeBufferHelper.a));
        }
        return pool;
    }
}

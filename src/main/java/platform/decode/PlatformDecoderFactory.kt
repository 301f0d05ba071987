/*
 * Chooses the platform decoder by API level and supplies the ByteBuffer pool it decodes into.
 */
package platform.decode

import android.os.Build
import androidx.core.util.Pools
import com.facebook.common.memory.DecodeBufferHelper
import com.facebook.imagepipeline.memory.PoolFactory
import java.nio.ByteBuffer

object PlatformDecoderFactory {

    @JvmStatic
    @JvmOverloads
    fun createDecoder(poolFactory: PoolFactory, gingerbreadDecoderEnabled: Boolean, useDecodeBufferHelper: Boolean, platformDecoderOptions: PlatformDecoderOptions): ImageDecoder {
        // SDK 26 and above get the outConfig-based decoder, and all lower levels get the
        // inPreferredConfig one. Each call builds a new buffer pool.
        return if (Build.VERSION.SDK_INT >= 26) {
            Api26PlatformDecoder(poolFactory.bitmapPool, createDecodeBufferPool(poolFactory, useDecodeBufferHelper), platformDecoderOptions)
        } else {
            Api21PlatformDecoder(poolFactory.bitmapPool, createDecodeBufferPool(poolFactory, useDecodeBufferHelper), platformDecoderOptions)
        }
    }

    @JvmStatic
    fun createDecodeBufferPool(poolFactory: PoolFactory, useDecodeBufferHelper: Boolean): Pools.Pool<ByteBuffer> {
        // The flag selects the shared DecodeBufferHelper instance instead of a new pool.
        if (useDecodeBufferHelper) {
            return DecodeBufferHelper.INSTANCE
        }

        // Otherwise the pool is filled to capacity, with one buffer per flex byte array pool
        // thread. With a count of 4, four buffers of the recommended size go into a pool that
        // holds up to 4, and an acquire on the emptied pool returns null.
        val decodeBufferCount = poolFactory.flexByteArrayPoolMaxNumThreads
        val decodeBufferPool: Pools.Pool<ByteBuffer> = Pools.SynchronizedPool<ByteBuffer>(decodeBufferCount)
        for (i in 0 until decodeBufferCount) {
            val byteArray = ByteBuffer.allocate(DecodeBufferHelper.getRecommendedDecodeBufferSize())
            decodeBufferPool.release(byteArray)
        }
        return decodeBufferPool
    }
}

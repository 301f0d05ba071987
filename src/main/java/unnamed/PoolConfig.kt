/*
 * Assembles fixed memory pool settings for Fresco's image pipeline in the init block: default
 * bitmap parameters, a flexible byte-array pool, a small byte-array pool with native memory chunk
 * caps, and a one-bucket tiny pool with byte-array caps. Each parameter set is paired with a no-op
 * stats tracker, and the array pool with a no-op trim registry, so no statistics or trim callbacks
 * are recorded.
 */
package unnamed

import android.util.SparseIntArray
import com.facebook.common.memory.MemoryTrimmableRegistry
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry
import com.facebook.imagepipeline.memory.DefaultBitmapPoolParams
import com.facebook.imagepipeline.memory.DefaultByteArrayPoolParams
import com.facebook.imagepipeline.memory.DefaultFlexByteArrayPoolParams
import com.facebook.imagepipeline.memory.DefaultNativeMemoryChunkPoolParams
import com.facebook.imagepipeline.memory.NoOpPoolStatsTracker
import com.facebook.imagepipeline.memory.PoolParams
import com.facebook.imagepipeline.memory.PoolStatsTracker
import com.facebook.imagepipeline.systrace.FrescoSystrace

class PoolConfig private constructor(builder:Builder){
    companion object{
        const val LEGACY_NAME:String = "legacy"
    }
    val bitmapPool:PoolStatsTracker
    val arrayPool:MemoryTrimmableRegistry
    val smallPool:PoolStatsTracker
    val tinyPool:PoolStatsTracker
    val bitmapCache:PoolParams
    val arrayCache:PoolParams
    val smallCache:PoolParams
    val tinyCache:PoolParams
    /**
     * 4194304 bytes is 4 MiB, the same as the largest array-pool bucket below.
     */
    val maxSize:Int = 4194304
    val legacyName:String = LEGACY_NAME
    class Builder{

    }
    init {
        FrescoSystrace.isTracing()
        val bitMapBucket = DefaultBitmapPoolParams.get()
        bitmapCache = bitMapBucket
        bitmapPool = NoOpPoolStatsTracker.getInstance()
        // Used both as the array count for each bucket and as the multiplier for the array pool's
        // hard cap.
        val arrayBucket = DefaultFlexByteArrayPoolParams.DEFAULT_MAX_NUM_THREADS
        val mPoolSizes = SparseIntArray()
        // one bucket per power of two from 128 KiB up to 4 MiB
        var size = 131072
        // Doubling from 131072 gives six keys, 131072 through 4194304; the next value, 8388608,
        // ends the loop.
        while (size <= 4194304){
            mPoolSizes.put(size,arrayBucket)
            size = size shl 1
        }
        // Soft cap 4 MiB, hard cap 4 MiB times the thread count (a count of 4 would allow 16 MiB),
        // bucket sizes from 128 KiB to 4 MiB.
        arrayCache = PoolParams(4194304, 4194304 * arrayBucket, mPoolSizes, 131072, 4194304, arrayBucket)
        arrayPool = NoOpMemoryTrimmableRegistry.getInstance()
        val spBucket = ConstantHolder.DEFAULT_VALUE
        val smallByteArrayPoolParams = SparseIntArray()
        // Five arrays per size from 1 KiB to 128 KiB, then two per size for 256 KiB to 1 MiB.
        smallByteArrayPoolParams.put(1024,5)
        smallByteArrayPoolParams.put(2048,5)
        smallByteArrayPoolParams.put(4096,5)
        smallByteArrayPoolParams.put(8192,5)
        smallByteArrayPoolParams.put(16384,5)
        smallByteArrayPoolParams.put(32768,5)
        smallByteArrayPoolParams.put(65536,5)
        smallByteArrayPoolParams.put(131072,5)
        smallByteArrayPoolParams.put(262144,2)
        smallByteArrayPoolParams.put(524288,2)
        smallByteArrayPoolParams.put(1048576,2)
        val chunkCaps = DefaultNativeMemoryChunkPoolParams.get()
        smallCache = PoolParams(chunkCaps.maxSizeSoftCap, chunkCaps.maxSizeHardCap, smallByteArrayPoolParams)
        smallPool = NoOpPoolStatsTracker.getInstance()
        val tpBucket = IntConstants2.ZERO
        val mBucket = SparseIntArray()
        // One 16 KiB bucket holding up to five arrays.
        mBucket.put(16384,5)
        val byteArrayCaps = DefaultByteArrayPoolParams.get()
        tinyCache = PoolParams(byteArrayCaps.maxSizeSoftCap, byteArrayCaps.maxSizeHardCap, mBucket)
        tinyPool = NoOpPoolStatsTracker.getInstance()
        FrescoSystrace.isTracing()
    }
}

/*
 * Builds memory pools lazily from a PoolConfig. Each Lazy delegate runs a MemoryPoolFactory with
 * its own byte selector, so a pool is created only on first access. obtainChunk maps chunk type 0,
 * 1 or 2 to the small, medium or large chunk pool and wraps that pool with the chunk allocator in
 * an ImageDecoderWrapper. The wrapper is then cached and returned for every later call.
 */
package unnamed;

import com.facebook.imagepipeline.memory.MemoryChunkPool;

import kotlin.Lazy;
import kotlin.LazyKt;

public class PoolManager {
    /**
     * Set by the first successful obtainChunk; once it is set, the chunk type argument of later
     * calls is ignored.
     */
    public ImageDecoderWrapper chunk;
    public final PoolConfig config;
    public final Lazy extraPool$delegate;
    public final Lazy defaultPool$delegate = LazyKt.lazy(new MemoryPoolFactory(this, (byte) 0));
    public final Lazy sharedPool$delegate = LazyKt.lazy(new MemoryPoolFactory(this, (byte) 6));
    public final Lazy mediumChunkPool$delegate = LazyKt.lazy(new MemoryPoolFactory(this, (byte) 1));
    public final Lazy smallChunkPool$delegate = LazyKt.lazy(new MemoryPoolFactory(this, (byte) 3));
    public final Lazy largeChunkPool$delegate = LazyKt.lazy(new MemoryPoolFactory(this, (byte) 4));
    public final Lazy nativePool$delegate = LazyKt.lazy(new MemoryPoolFactory(this, (byte) 2));
    public final Lazy chunkAllocator$delegate = LazyKt.lazy(new MemoryPoolFactory(this, (byte) 5));

    public PoolManager(PoolConfig poolConfig) {
        this.config = poolConfig;
        // The Lazy delegates call their factories only on the first getValue, after construction
        // has finished and config is set.
        this.extraPool$delegate = LazyKt.lazy(new MemoryPoolFactory(this, (byte) 7));
    }

    public final ExtendedListener getDefaultPool() {
        return (ExtendedListener) this.defaultPool$delegate.getValue();
    }

    /**
     * Example: chunkType 1 with no cached chunk reads the medium pool, creating it on first use,
     * then stores the new wrapper in chunk.
     */
    public final ImageFetchContext obtainChunk(int chunkType) {
        ImageDecoderWrapper imageDecoderWrapper = this.chunk;
        if (imageDecoderWrapper != null) {
            return imageDecoderWrapper;
        }
        MemoryChunkPool pool = null;
        if (chunkType != 0) {
            if (chunkType != 1) {
                if (chunkType != 2) {
                    // Unknown types are reported through EventDispatcher2.throwIllegalArgument;
                    // the null return is reached only if that call returns.
                    EventDispatcher2.throwIllegalArgument("Invalid MemoryChunkType");
                    return null;
                }
                pool = (MemoryChunkPool) this.largeChunkPool$delegate.getValue();
            } else {
                pool = (MemoryChunkPool) this.mediumChunkPool$delegate.getValue();
            }
        } else {
            pool = (MemoryChunkPool) this.smallChunkPool$delegate.getValue();
        }
        // If a pool delegate yields null, the chunk type is reported and null is returned with
        // chunk still unset, so a later call tries again.
        if (pool != null) {
            ImageDecoderWrapper chunk = new ImageDecoderWrapper(pool, (StreamCopier) this.chunkAllocator$delegate.getValue());
            this.chunk = chunk;
            return chunk;
        }
        ErrorReporter.report(ComposeUtils.concatInt(chunkType, "failed to get pool for chunk type: "));
        return null;
    }
}

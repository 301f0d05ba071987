package unnamed;

import com.facebook.imagepipeline.memory.MemoryChunkPool;

/**
 * Pairs the memory chunk pool that backs pooled byte buffers with the stream copier that fills
 * them.
 */
public final class ImageDecoderWrapper implements ImageFetchContext {
    public final MemoryChunkPool pool;
    public final StreamCopier streams;

    public ImageDecoderWrapper(MemoryChunkPool pool, StreamCopier streams) {
        this.pool = pool;
        this.streams = streams;
    }
}

/*
 * Base class for image producers that fetch encoded image data on an executor and can copy a
 * stream into pooled memory. produceResults tags the request's origin and wraps the work in an
 * ImageRequestFetchProducer, then registers a DelegatingCallback for it on the context and hands
 * it to the executor. Subclasses supply fetchEncoded and getProducerName. decodeToPooled turns an
 * input stream into an EncodedImage2 backed by a pooled buffer.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

public abstract class PooledImageProducer implements Producer {
    public final Executor executor;
    /**
     * Cast to ImageDecoderWrapper inside decodeToPooled, so any other implementation fails there
     * with ClassCastException.
     */
    public final ImageFetchContext decoder;

    public abstract EncodedImage2 fetchEncoded(ImageRequest imageRequest) throws IOException;
    public abstract String getProducerName();

    public PooledImageProducer(Executor executor, ImageFetchContext decoder) {
        this.executor = executor;
        this.decoder = decoder;
    }

    @Override
    public final void produceResults(Consumer2 consumer, ProducerContext context) {
        // The context must be an ExecutionChain; its listener and image request are read from it.
        ProducerListener listener = ((ExecutionChain) context).listener;
        ExecutionChain chain = (ExecutionChain) context;
        ImageRequest imageRequest = chain.imageRequest;
        chain.setOrigin("local", "fetch");
        ImageRequestFetchProducer dataFetchProducer = new ImageRequestFetchProducer(this, consumer, listener, context, getProducerName(), imageRequest, listener, context);
        // The callback is added before the work is queued, so it is already registered by the time
        // the runnable can start.
        chain.addCallbacks(new DelegatingCallback(this, dataFetchProducer));
        this.executor.execute(dataFetchProducer);
    }

    public final EncodedImage2 decodeToPooled(InputStream inputStream, int blockSize) throws IOException {
        FinalizingCloseableReference result = null;
        try {
            ImageFetchContext decoder = this.decoder;
            // A blockSize of zero or less uses the default-argument stream constructor; a positive
            // value is passed as the stream's size argument.
            if (blockSize <= 0) {
                ImageDecoderWrapper d = (ImageDecoderWrapper) decoder;
                // Default-argument constructor: the initial capacity comes from the pool
                MemoryPooledByteBufferOutputStream byteBufferOutputStream = new MemoryPooledByteBufferOutputStream(d.pool, 0, 2, null);
                try {
                    d.streams.copy(inputStream, byteBufferOutputStream);
                    PooledBufferRef buffer = byteBufferOutputStream.toByteBuffer();
                    result = CloseableReference.of(buffer);
                } finally {
                    // The output stream is closed whether or not the copy succeeds, after its
                    // contents have been taken as a buffer.
                    byteBufferOutputStream.close();
                }
            } else {
                ImageDecoderWrapper d = (ImageDecoderWrapper) decoder;
                MemoryPooledByteBufferOutputStream byteBufferOutputStream = new MemoryPooledByteBufferOutputStream(d.pool, blockSize);
                try {
                    d.streams.copy(inputStream, byteBufferOutputStream);
                    PooledBufferRef buffer = byteBufferOutputStream.toByteBuffer();
                    result = CloseableReference.of(buffer);
                } finally {
                    byteBufferOutputStream.close();
                }
            }
            return new EncodedImage2(result);
        } finally {
            IoUtils.closeQuietly(inputStream);
            CloseableReference.closeSafely(result);
        }
    }
}

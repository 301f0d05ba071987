/*
 * Copies a network response stream into a pooled in-memory byte output stream and reports to the
 * consumer as bytes arrive. readStream borrows a 16384-byte buffer from the fetch context's pool.
 * It writes each chunk out, pushes the partial data to notifyIntermediateResult and sends a
 * progress value. At end of stream it calls retryPolicy.release and then onFetchComplete.
 * onFailure sends an exception to the producer listener, records the image origin and fails the
 * consumer, using the same two contexts given at construction.
 */
package unnamed;

import com.facebook.imagepipeline.memory.BasePool;
import com.facebook.imagepipeline.producers.BaseConsumer;
import com.facebook.imagepipeline.systrace.FrescoSystrace;
import com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream;

import java.io.IOException;
import java.io.InputStream;

public class NetworkFetchProducer implements ConsumerContext {
    public final NetworkFetchContext fetchContext;
    public final EventContext consumerContext;

    public NetworkFetchProducer(NetworkFetchContext fetchContext, EventContext eventContext) {
        this.fetchContext = fetchContext;
        this.consumerContext = eventContext;
    }

    /**
     * Order: first the listener's failure event, then onProducerReached with false, then the
     * origin, and last the consumer's onFailure. The cast to ExecutionChain throws if the request
     * context is another type.
     */
    public final void onFailure(Exception e) {
        this.fetchContext.getClass();
        EventContext eventContext = this.consumerContext;
        FetchEventListener producerListener = eventContext.getProducerListener();
        FetchRequestContext producerContext = eventContext.producerContext;
        producerListener.onProducerFailure(producerContext, "NetworkFetchProducer", e, null);
        eventContext.getProducerListener().onProducerReached(producerContext, "NetworkFetchProducer", false);
        ((ExecutionChain) producerContext).setImageOrigin("network", "default");
        ((BaseConsumer) eventContext.consumer).onFailure(e);
    }

    /**
     * i is the expected length in bytes. When positive it sets the output stream's initial
     * capacity and becomes the progress denominator; zero or negative means unknown.
     */
    public final void readStream(InputStream inputStream, int i) throws IOException {
        FrescoSystrace.isTracing();
        MemoryPooledByteBufferOutputStream memoryPooledByteBufferOutputStream;
        NetworkFetchContext fetchContext = this.fetchContext;
        ByteBufferPool nativeMemoryChunkPool = fetchContext.bufferPool;
        if (i > 0) {
            ImageDecoderWrapper imageDecoderWrapper = (ImageDecoderWrapper) fetchContext.config;
            imageDecoderWrapper.getClass();
            memoryPooledByteBufferOutputStream = new MemoryPooledByteBufferOutputStream(imageDecoderWrapper.pool, i);
        } else {
            ImageDecoderWrapper imageDecoderWrapper2 = (ImageDecoderWrapper) fetchContext.config;
            imageDecoderWrapper2.getClass();
            memoryPooledByteBufferOutputStream = new MemoryPooledByteBufferOutputStream(imageDecoderWrapper2.pool);
        }
        EventContext eventContext = this.consumerContext;
        // Resets the byte count on the shared event context before any chunk is reported.
        eventContext.lastReportedBytes = 0;
        BasePool basePool = (BasePool) nativeMemoryChunkPool;
        // The borrowed buffer goes back to the pool in the finally block on every path, including
        // an IOException from read.
        byte[] buffer = (byte[]) basePool.get(16384);
        try {
            while (true) {
                int read = inputStream.read(buffer);
                // A negative read means end of stream. A zero-length read loops again without
                // writing or reporting anything.
                if (read < 0) {
                    break;
                }
                if (read > 0) {
                    memoryPooledByteBufferOutputStream.write(buffer, 0, read);
                    fetchContext.notifyIntermediateResult(memoryPooledByteBufferOutputStream, eventContext);
                    // Without a known length the progress approaches 1 as more bytes arrive
                    float f = 1.0f - (float) Math.exp(-memoryPooledByteBufferOutputStream.size() / 50000.0);
                    // With a known length the progress is linear. For example, i = 100000 with
                    // 25000 bytes buffered gives 0.25. Without a known length, 50000 bytes gives 1
                    // − e^-1 ≈ 0.632.
                    if (i > 0) {
                        f = (float) memoryPooledByteBufferOutputStream.size() / i;
                    }
                    ((BaseConsumer) eventContext.consumer).onProgressUpdate(f);
                }
            }
            // Reached only at end of stream. If read throws, neither release nor onFetchComplete
            // runs, but the buffer and output stream are still released and closed.
            fetchContext.retryPolicy.release(eventContext);
            fetchContext.onFetchComplete(memoryPooledByteBufferOutputStream, eventContext);
        } finally {
            basePool.release(buffer);
            memoryPooledByteBufferOutputStream.close();
        }
        FrescoSystrace.isTracing();
    }
}

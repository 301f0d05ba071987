/*
 * Limits how many requests the wrapped image producer handles at once. While activeCount is below
 * maxConcurrent, produceResults counts a request as active and passes it on wrapped in a
 * ThrottlingConsumer; otherwise it queues the consumer and context as a Pair. releaseAndDequeue
 * runs when a started request is cancelled or fails, or when a result passes the status check.
 * activeCount and the queue change only while this producer's monitor is held.
 */
package unnamed;

import android.util.Pair;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class ThrottlingProducer implements ImageProducer {
    public final ImageProducer producer;
    public final Executor executor;
    public final long maxConcurrent;
    public final ConcurrentLinkedQueue pendingQueue;
    public long activeCount;

    public ThrottlingProducer(long maxConcurrent, Executor executor, ImageProducer producer) {
        this.maxConcurrent = maxConcurrent;
        // getClass null-checks executor and producer, so a null argument throws
        // NullPointerException during construction.
        executor.getClass();
        this.executor = executor;
        producer.getClass();
        this.producer = producer;
        this.pendingQueue = new ConcurrentLinkedQueue<>();
        this.activeCount = 0L;
    }

    @Override
    public final void produceResults(Consumer2 consumer, ProducerContext producer) {
        ExecutionChain chain = (ExecutionChain) producer;
        chain.listener.onProducerStart(producer, "ThrottlingProducer");
        boolean shouldQueue = false;

        synchronized (this) {
            // With maxConcurrent 2, the first two requests raise activeCount to 2 and the third is
            // queued; a limit of 0 queues every request.
            if (this.activeCount >= this.maxConcurrent) {
                this.pendingQueue.add(Pair.create(consumer, producer));
                shouldQueue = true;
            } else {
                this.activeCount++;
            }
        }

        if (!shouldQueue) {
            chain = (ExecutionChain) producer;
            chain.listener.onProducerFinishWithSuccess(producer, "ThrottlingProducer", null);
            // The downstream call is made outside the synchronized block, so the wrapped
            // producer's work never holds the monitor.
            this.producer.produceResults(new ThrottlingConsumer(consumer, 0), producer);
        }
    }

    public class ThrottlingConsumer extends DelegatingProducerConsumer {

        private ThrottlingConsumer(Consumer2 consumer) {
            super(consumer);
        }

        @Override
        public final void onCancellation() {
            ((com.facebook.imagepipeline.producers.a_2) this.consumer).a();
            releaseAndDequeue();
        }

        @Override
        public final void onFailure(Throwable t) {
            ((com.facebook.imagepipeline.producers.a_2) this.consumer).c(t);
            releaseAndDequeue();
        }

        @Override
        public final void onNewResult(int wrappedValue, Object what) {
            ((com.facebook.imagepipeline.producers.a_2) this.consumer).e(wrappedValue, what);
            com.facebook.imagepipeline.producers.a_2.b_4.getClass();

            if (com.facebook.imagepipeline.producers.a_2.a_3.a(wrappedValue)) {
                releaseAndDequeue();
            }
        }

        // Hands the slot to the next queued request, or frees it when nothing is waiting
        public final void releaseAndDequeue() {
            Pair nextState = null;
            // If an entry is waiting, activeCount stays put because the slot moves to that entry.
            // In the example, finishing while the third is queued keeps 2; finishing with an empty
            // queue drops it to 1.
            synchronized (ThrottlingProducer.this) {
                nextState = (Pair) ThrottlingProducer.this.pendingQueue.poll();
                if (nextState == null) {
                    ThrottlingProducer.this.activeCount--;
                }
            }

            if (nextState != null) {
                ThrottlingProducer.this.executor.execute(new DequeueRunnable(this, nextState));
            }
        }

        public ThrottlingConsumer(Consumer2 consumer, int ignored) {
            this(consumer);
        }
    }
}

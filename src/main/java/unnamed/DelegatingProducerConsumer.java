/*
 * Base for image-pipeline consumers that handle new results themselves but pass failure, progress
 * and cancellation unchanged to a wrapped downstream Consumer. Subclasses still supply the
 * new-result handling that BaseConsumer leaves abstract.
 */
package unnamed;

import com.facebook.imagepipeline.producers.BaseConsumer;
import com.facebook.imagepipeline.producers.Consumer;

public abstract class DelegatingProducerConsumer extends BaseConsumer {
    /**
     * The consumer every failure, progress and cancellation is forwarded to.
     */
    public final Consumer consumer;

    public DelegatingProducerConsumer(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override // com.facebook.imagepipeline.producers.BaseConsumer
    public void onFailureImpl(Throwable th) {
        this.consumer.onFailure(th);
    }

    @Override // com.facebook.imagepipeline.producers.BaseConsumer
    public void onProgressUpdateImpl(float f) {
        // Progress is passed through as is, with no rescaling.
        this.consumer.onProgressUpdate(f);
    }

    @Override // com.facebook.imagepipeline.producers.BaseConsumer
    public void onCancellationImpl() {
        this.consumer.onCancellation();
    }
}

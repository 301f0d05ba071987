/*
 * Continues the partial disk cache lookup once the cache read task finishes. Cancellation ends the
 * chain, while a failure or a cache miss falls back to the input producer. A cache hit either
 * satisfies the requested byte range from cache or passes the cached bytes on and asks the input
 * producer for the rest. Every branch reports its outcome to the producer listener under the
 * producer name.
 */
package unnamed;

import com.facebook.imagepipeline.producers.PartialDiskCacheProducer;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.CancellationException;

public class PartialDiskCacheConsumer implements ValueCallback2 {
    public final UriHandler2 cacheKey;
    public final PartialDiskCacheProducer producer;
    public final Consumer2 consumer;
    public final ProducerListener listener;
    public final ProducerContext context;

    public PartialDiskCacheConsumer(PartialDiskCacheProducer producer, ProducerListener listener, ProducerContext context, Consumer2 consumer, UriHandler2 cacheKey) {
        this.producer = producer;
        this.listener = listener;
        this.context = context;
        this.consumer = consumer;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void then(Task task) {
        boolean cancelled;
        // The cancelled flag and, later, the result are read under the task's lock.
        synchronized (task.lock) {
            cancelled = task.cancelled;
        }
        // A fault whose error is a CancellationException counts as cancellation, not as failure.
        if (!cancelled && (!task.isFaulted() || !(task.getError() instanceof CancellationException))) {
            if (task.isFaulted()) {
                this.listener.onProducerFinishWithFailure(this.context, "PartialDiskCacheProducer", task.getError(), null);
                // After a read failure, the full request goes to the input producer with no
                // partial data.
                producer.startInputProducer(consumer, this.context, this.cacheKey, null);
            } else {
                EncodedImage2 closeableRef;
                synchronized (task.lock) {
                    closeableRef = (EncodedImage2) task.result;
                }
                if (closeableRef != null) {
                    listener.onProducerFinishWithSuccess(
                            this.context,
                            "PartialDiskCacheProducer",
                            PartialDiskCacheProducer.getExtraMap(this.listener, this.context, true, closeableRef.getSize()));
                    // The cached bytes cover offsets 0 to size minus 1, and checkTrue demands a
                    // positive end, so a hit needs at least 2 bytes.
                    int firstByteRead = closeableRef.getSize() - 1;
                    ContentRange.Companion companion = ContentRange.Companion;
                    companion.getClass();
                    Preconditions3.checkTrue(firstByteRead > 0);

                    ContentRange partialRange = new ContentRange(0, firstByteRead);
                    closeableRef.bytesRange = partialRange;
                    int length = closeableRef.getSize();
                    ExecutionChain request = (ExecutionChain) this.context;
                    ImageRequest imageRequest = request.imageRequest;
                    ContentRange range = imageRequest.i;
                    // The hit is enough only when the range on the image request lies inside the
                    // cached range; a null range takes the other branch. Example: 1000 cached
                    // bytes cover 0 to 999, so a request for 100 to 500 is served here, while a
                    // request for 100 to 2000 is not.
                    if (range != null && partialRange.start <= range.start
                            && range.end <= partialRange.end) {
                        request.putOriginExtra("disk", "partial");
                        listener.onUltimateProducerReached(this.context, "PartialDiskCacheProducer", true);
                        ((com.facebook.imagepipeline.producers.a_2) this.consumer).e(9, closeableRef);
                    } else {
                        ((com.facebook.imagepipeline.producers.a_2) this.consumer).e(8, closeableRef);
                        ImageRequestBuilder requestBuilder =
                                (ImageRequestBuilder) LibraryLambdasKt.callLibraryLambda("com.facebook.imagepipeline.request.ImageRequestBuilder", "fromRequest", imageRequest);
                        // The follow-up request starts at the last cached offset and runs to
                        // Integer.MAX_VALUE. For 1000 cached bytes it asks from 999 onward, and
                        // the cached image travels with it to the input producer.
                        int start = length - 1;
                        companion.getClass();
                        if (start >= 0) {
                            requestBuilder.k = new ContentRange(start, Integer.MAX_VALUE);
                            ImageRequest newRequest = requestBuilder.a();
                            producer.startInputProducer(
                                    consumer, new ImageRequestCopy(newRequest, context), cacheKey, closeableRef);
                        } else {
                            Checks.failRequirement();
                        }
                    }
                } else {
                    this.listener.onProducerFinishWithSuccess(
                            this.context,
                            "PartialDiskCacheProducer",
                            PartialDiskCacheProducer.getExtraMap(this.listener, this.context, false, 0));
                    // A miss reports success with found false and size 0, then hands a null
                    // partial image to the input producer.
                    this.producer.startInputProducer(this.consumer, this.context, this.cacheKey, closeableRef);
                }
            }
        } else {
            this.listener.onProducerFinishWithCancellation(this.context, "PartialDiskCacheProducer");
            ((com.facebook.imagepipeline.producers.a_2) this.consumer).a();
        }
    }
}

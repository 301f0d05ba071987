/*
 * Consumer step in an image pipeline that puts bitmap results into a memory cache under a fixed
 * key before passing them to the next consumer. Stateful images, and results whose status passes
 * the check against 8, go straight through uncached. For an intermediate result, a cached image of
 * at least equal quality is forwarded instead. Otherwise the result is cached when enabled, and
 * the cached reference is forwarded.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;

public class ImageResultConsumer extends DelegatingProducerConsumer {

    public final boolean cacheEnabled;
    public final BitmapCacheProducer cache;
    public final UriHandler2 cacheKey;

    public ImageResultConsumer(BitmapCacheProducer producer, Consumer2 consumer, UriHandler2 uriHandler2, boolean z) {
        super(consumer);
        this.cache = producer;
        this.cacheKey = uriHandler2;
        this.cacheEnabled = z;
    }

    @Override
    public final void onNewResultImpl(Object newResult, int i) {
        boolean isLast;
        CloseableReference baseCloseableReference = (CloseableReference) newResult;
        try {
            // The trace calls bracket the whole method, and the outer finally closes the trace on
            // every return path.
            Debug2.trace();
            com.facebook.imagepipeline.producers.a_2.b_4.getClass();
            // isLast decides two things: whether an intermediate result may be swapped for a
            // cached one, and whether progress is reported as complete.
            isLast = com.facebook.imagepipeline.producers.a_2.a_3.a(i);
            Consumer2 consumer = this.consumer;
            if (baseCloseableReference != null) {
                if (((CloseableImage) baseCloseableReference.get()).isStateful() || com.facebook.imagepipeline.producers.a_2.a_3.c(i, 8)) {
                    ((com.facebook.imagepipeline.producers.a_2) consumer).e(i, baseCloseableReference);
                    return;
                }
                UriHandler2 uriHandler2 = this.cacheKey;
                BitmapCacheProducer producer = this.cache;
                if (!isLast) {
                    // The cache is consulted only for intermediate results, so a final result is
                    // never replaced by a cached one.
                    CloseableReference cachedReference = producer.memoryCache.get(uriHandler2);
                    if (cachedReference != null) {
                        try {
                            FactoryParam newQuality = ((CloseableImage) baseCloseableReference.get()).getQualityInfo();
                            FactoryParam cachedQuality = ((CloseableImage) cachedReference.get()).getQualityInfo();
                            // an already cached result of full or at least equal quality is delivered instead
                            if (((Options) cachedQuality).secondFlag || ((Options) cachedQuality).priority >= ((Options) newQuality).priority) {
                                ((com.facebook.imagepipeline.producers.a_2) consumer).e(i, cachedReference);
                                return;
                            }
                        } finally {
                            // The lookup's reference is closed on every path, including after it
                            // was handed to the consumer.
                            cachedReference.close();
                        }
                    }
                }
                // When caching is disabled, cachedCopy stays null and the original reference is
                // the one forwarded.
                CloseableReference cachedCopy = this.cacheEnabled ? producer.memoryCache.cache(uriHandler2, baseCloseableReference) : null;
                try {
                    // A final result reports progress 1.0 before it is delivered.
                    if (isLast) {
                        ((com.facebook.imagepipeline.producers.a_2) consumer).g(1.0f);
                    }
                    if (cachedCopy != null) {
                        baseCloseableReference = cachedCopy;
                    }
                    ((com.facebook.imagepipeline.producers.a_2) consumer).e(i, baseCloseableReference);
                } finally {
                    // closeSafely tolerates the null that is left when caching is disabled.
                    CloseableReference.closeSafely(cachedCopy);
                }

            } else {
                // A null result is passed on only when it is final. Null intermediate results are
                // dropped.
                if (isLast) {
                    ((com.facebook.imagepipeline.producers.a_2) consumer).e(i, null);
                }
            }
        } finally {
            Debug2.trace();
        }
    }
}

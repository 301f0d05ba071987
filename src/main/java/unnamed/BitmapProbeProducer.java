package unnamed;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Wraps a delegate producer so that every result it emits passes through BitmapProbeConsumer
 * before reaching the downstream consumer.
 */
public class BitmapProbeProducer implements ImageProducer {

    /**
     * Consumer that computes the cache key for intermediate results and then forwards each result
     * unchanged.
     */
    public static class BitmapProbeConsumer extends DelegatingProducerConsumer {
        public final ProducerContext consumerContext;
        public final CacheKeyProvider listener;

        /**
         * Only the context and the key provider are kept; the other constructor arguments are
         * accepted and not stored.
         */
        public BitmapProbeConsumer(
                Consumer2 consumer,
                ProducerContext producerContext,
                Describable describable,
                Supplier2 supplier,
                CacheKeyProvider cacheKeyProvider,
                BoundedSet treeCache,
                BoundedSet cache) {
            super(consumer);
            this.consumerContext = producerContext;
            this.listener = cacheKeyProvider;
        }

        @Override
        public final void onNewResultImpl(int i, Object obj) {
            CloseableReference baseCloseableReference = (CloseableReference) obj;
            ProducerContext producerContext = this.consumerContext;
            boolean isLast;
            try {
                Debug2.isTracing();
                com.facebook.imagepipeline.producers.a_2.b_4.getClass();
                // isLast is derived from the status flags i.
                isLast = com.facebook.imagepipeline.producers.a_2.a_3.b(i);
            } catch (Throwable th) {
                Debug2.isTracing();
                throw th;
            }
            Consumer2 consumer2 = this.consumer;
            try {
                // status bit 8 marks results that skip the cache key probe
                if (!isLast && baseCloseableReference != null && (i & 8) == 0) {
                    ImageRequest imageRequest = ((ExecutionChain) producerContext).imageRequest;
                    CacheKeyProvider cacheKeyProvider = this.listener;
                    Object callerContext = ((ExecutionChain) producerContext).callerContext;
                    DefaultCacheKeyProvider defaultCacheKeyProvider = (DefaultCacheKeyProvider) cacheKeyProvider;
                    defaultCacheKeyProvider.getClass();
                    // The computed key is not stored or used further.
                    defaultCacheKeyProvider.createCacheKey(imageRequest, imageRequest.b);
                    String origin = (String) ((ExecutionChain) producerContext).extras.get("origin");
                    if (origin != null && origin.equals("memory_bitmap")) {
                        ((ImageRequestPipeline) ((ExecutionChain) producerContext).imagePipeline).producerFactory.getClass();
                        ((ImageRequestPipeline) ((ExecutionChain) producerContext).imagePipeline).producerFactory.getClass();
                    }
                    com.facebook.imagepipeline.producers.a_2 producerListener = (com.facebook.imagepipeline.producers.a_2)
                            consumer2;
                    // Both branches pass the same status and reference downstream, so the probe
                    // never changes what the consumer receives.
                    producerListener.e(i, baseCloseableReference);
                } else {
                    com.facebook.imagepipeline.producers.a_2 producerListener2 = (com.facebook.imagepipeline.producers.a_2)
                            consumer2;
                    producerListener2.e(i, baseCloseableReference);
                }
            } catch (Throwable th) {
                Debug2.isTracing();
                throw th;
            }
            Debug2.isTracing();
        }
    }

    public final Describable cacheKeyForUri;

    public final CacheKeyProvider cacheKeyProvider;

    public final BoundedSet treeCache;

    public final BoundedSet cache;

    public final Supplier2 isCacheAllowed;
    public final ImageProducer delegate;

    public BitmapProbeProducer(
            Describable cacheKeyForUri,
            Supplier2 isCacheAllowed,
            CacheKeyProvider handler,
            BoundedSet treeCache,
            BoundedSet cache,
            ImageProducer encodedProducerSequence) {
        this.cacheKeyForUri = cacheKeyForUri;
        this.isCacheAllowed = isCacheAllowed;
        this.cacheKeyProvider = handler;
        this.treeCache = treeCache;
        this.cache = cache;
        this.delegate = encodedProducerSequence;
    }

    /**
     * Reports start and success to the listener before the delegate runs, so the reported success
     * covers only the wiring of the consumer.
     */
    @Override
    public final void produceResults(
            Consumer2 consumer, ProducerContext producerContext) {
        try {
            Debug2.isTracing();
            ExecutionChain chain = (ExecutionChain) producerContext;
            ProducerListener producerStateManager = chain.producerListener;
            producerStateManager.onProducerStart(producerContext, "BitmapProbeProducer");
            BitmapProbeConsumer probeConsumer =
                    new BitmapProbeConsumer(
                            consumer,
                            producerContext,
                            this.cacheKeyForUri,
                            this.isCacheAllowed,
                            this.cacheKeyProvider,
                            this.treeCache,
                            this.cache
                    );
            producerStateManager.onProducerFinishWithSuccess(producerContext, "BitmapProbeProducer", null);
            Debug2.isTracing();
            // Results reach the caller's consumer only through the probe consumer.
            this.delegate.produceResults(probeConsumer, producerContext);
            Debug2.isTracing();
        } finally {
            Debug2.isTracing();
        }
    }
}

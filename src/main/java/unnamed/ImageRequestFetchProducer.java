/*
 * Fetches one encoded image locally for a request and reports the outcome to a producer listener.
 * getResult asks the producer for the image and records the fetch origin on the context. On
 * success it also parses metadata and stores the colour space as an extra. disposeResult closes an
 * image passed to it.
 */
package unnamed;

import com.facebook.imagepipeline.request.ImageRequest;

import java.io.IOException;

public class ImageRequestFetchProducer extends Callback3 {
    public final ProducerListener listener;
    public final ProducerContext producerContext;
    public final PooledImageProducer producer;
    public final ImageRequest imageRequest;

    public ImageRequestFetchProducer(PooledImageProducer pooledImageProducer, Consumer2 consumer2, ProducerListener producerListener, ProducerContext producerContext, String str, ImageRequest imageRequest, ProducerListener producerListener2, ProducerContext producerContext2) {
        // The first four arguments go to the base class; the second listener and context are kept
        // here, and getResult reports to them.
        super(consumer2, producerListener, producerContext, str);
        this.producer = pooledImageProducer;
        this.imageRequest = imageRequest;
        this.listener = producerListener2;
        this.producerContext = producerContext2;
    }

    @Override // unnamed.Callback3
    public final void disposeResult(Object obj) {
        EncodedImage2.closeSafely((EncodedImage2) obj);
    }

    @Override // unnamed.Callback3
    public final Object getResult() throws IOException {
        PooledImageProducer pooledImageProducer = this.producer;
        ImageRequest imageRequest = this.imageRequest;
        EncodedImage2 fetchEncoded = pooledImageProducer.fetchEncoded(imageRequest);
        ProducerContext producerContext = this.producerContext;
        ProducerListener producerListener = this.listener;
        // A null fetch is reported as finished with false, still records the origin, and returns
        // null instead of throwing.
        if (fetchEncoded == null) {
            producerListener.onProducerFinished(producerContext, pooledImageProducer.getProducerName(), false);
            ((ExecutionChain) producerContext).setOrigin("local", "fetch");
            return null;
        }
        fetchEncoded.parseMetadata();
        producerListener.onProducerFinished(producerContext, pooledImageProducer.getProducerName(), true);
        // The context must be an ExecutionChain; any other ProducerContext throws
        // ClassCastException here and in the null branch.
        ExecutionChain executionChain = (ExecutionChain) producerContext;
        executionChain.setOrigin("local", "fetch");
        // Metadata is made sure to be parsed before colorSpace is read for the extra.
        fetchEncoded.ensureMetadataParsed();
        executionChain.putExtra(fetchEncoded.colorSpace, "image_color_space");
        return fetchEncoded;
    }
}

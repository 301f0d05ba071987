/*
 * Tries a fixed list of image producer steps in order for one request. produce starts at the first
 * step able to provide the request's size. Each started step reports through a ChainConsumer that
 * knows its index, so a failure or an unusable final result moves on to the next capable step.
 * When no step remains, the downstream consumer gets status 1 with a null image, or the failure
 * itself.
 */
package unnamed;

public class ProducerChain implements ImageProducer {
    public final ProducerStep[] producers;

    public ProducerChain(ProducerStep... producerStepArr) {
        // A null array throws NullPointerException, and an empty array is refused with
        // IndexOutOfBoundsException, so a chain always has at least one step.
        producerStepArr.getClass();
        this.producers = producerStepArr;
        int length = this.producers.length;
        if (length <= 0) {
            if (length < 0) {
                EventDispatcher2.throwIllegalArgument(ComposeUtils.concatInt(length, "negative size: "));
                throw null;
            }
            throw new IndexOutOfBoundsException(Preconditions3.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(0), Integer.valueOf(length)));
        }
    }

    @Override
    public final void produce(Consumer2 consumer, ProducerContext producerContext) {
        // A request without a size is answered at once with status 1 and no image, without asking
        // any step.
        if (((ExecutionChain) producerContext).request.size == null) {
            ((com.facebook.imagepipeline.producers.a_2) consumer).e(1, null);
        } else if (!tryProducer(0, consumer, producerContext)) {
            ((com.facebook.imagepipeline.producers.a_2) consumer).e(1, null);
        }
    }

    // Hands the request to the first producer from index on that can provide the requested size.
    public final boolean tryProducer(int index, Consumer2 consumer, ProducerContext producerContext) {
        Size2 size2 = ((ExecutionChain) producerContext).request.size;
        ProducerStep[] producerStepArr;
        while (true) {
            producerStepArr = this.producers;
            // Running off the end marks "no match" with -1; with steps [A, B, C] and index 1, B is
            // checked, then C, then the result is -1.
            if (index >= producerStepArr.length) {
                index = -1;
                break;
            }
            if (producerStepArr[index].canProvide(size2)) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return false;
        }
        producerStepArr[index].produce(new ChainConsumer(consumer, producerContext, index), producerContext);
        return true;
    }

    public class ChainConsumer extends DelegatingProducerConsumer {
        public final ProducerContext context;
        public final int index;
        public final Size2 imageRequest;

        public ChainConsumer(Consumer2 consumer, ProducerContext producerContext, int index) {
            super(consumer);
            this.context = producerContext;
            this.index = index;
            this.imageRequest = ((ExecutionChain) producerContext).request.size;
        }

        @Override
        public final void onFailure(Throwable th) {
            // A failure falls through to the next capable step after this one; only when none is
            // left does the downstream consumer see the error.
            if (!ProducerChain.this.tryProducer(this.index + 1, this.consumer, this.context)) {
                ((com.facebook.imagepipeline.producers.a_2) this.consumer).c(th);
            }
        }

        @Override
        public final void onNewResult(int i, Object obj) {
            EncodedImage2 encodedImage2 = (EncodedImage2) obj;
            Consumer2 consumer = this.consumer;
            // A non-null image is passed on when a_3.b accepts the status or ResultChecker finds
            // that the image matches the requested size.
            if (encodedImage2 != null && (com.facebook.imagepipeline.producers.a_2.a_3.b(i) || ResultChecker.matchesImageRequest(encodedImage2, this.imageRequest))) {
                ((com.facebook.imagepipeline.producers.a_2) consumer).e(i, encodedImage2);
                return;
            }
            // Otherwise, the image is closed and the next step tried only when a_3.a accepts the
            // status; for other statuses the result is ignored.
            if (com.facebook.imagepipeline.producers.a_2.a_3.a(i)) {
                EncodedImage2.closeSafely(encodedImage2);
                if (!ProducerChain.this.tryProducer(this.index + 1, consumer, this.context)) {
                    ((com.facebook.imagepipeline.producers.a_2) consumer).e(1, null);
                }
            }
        }
    }
}

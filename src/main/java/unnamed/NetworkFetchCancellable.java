/*
 * Cancels a pending network fetch and reports the cancellation to the fetch's listener and
 * consumer.
 */
package unnamed;

import java.util.concurrent.Future;

public class NetworkFetchCancellable extends BaseCancelable {
    public final ConsumerContext consumer;
    public final Future future;

    public NetworkFetchCancellable(NetworkFetcher networkFetcher, Future future, ConsumerContext consumerContext) {
        this.future = future;
        this.consumer = consumerContext;
    }

    @Override
    public final void onCancellationRequested() {
        // cancel(false) does not interrupt a task that is already running, and it returns false
        // for a task that has already finished. In that case nothing below is reported.
        if (this.future.cancel(false)) {
            // The stored consumer must be a NetworkFetchProducer, or this cast throws.
            NetworkFetchProducer networkFetchProducer = (NetworkFetchProducer) this.consumer;
            NetworkFetchContext networkFetchContext = networkFetchProducer.fetchContext;
            EventContext eventContext = networkFetchProducer.consumerContext;
            networkFetchContext.getClass();
            eventContext.getListener().onProducerCancelled(eventContext.producerContext, "NetworkFetchProducer");
            ((com.facebook.imagepipeline.producers.a_2) eventContext.consumer).a();
        }
    }
}

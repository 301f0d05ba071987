/*
 * Task whose only work is in onResult: it reports a producer start named
 * "BackgroundThreadHandoffProducer" to the listener, then passes the consumer and context to the
 * wrapped interceptor's delegate. produceResult yields null and disposeResult does nothing.
 */
package unnamed;

public final class BackgroundThreadHandoffRunnable extends AbstractProducer {
    public final Consumer2 consumer;
    public final ProducerListener listener;
    public final ProducerContext context;
    public final ChainedInterceptor handoffProducer;

    public BackgroundThreadHandoffRunnable(Consumer2 consumer, ProducerListener producerListener, ProducerContext producerContext, ChainedInterceptor chainedInterceptor) {
        // The name given to the superclass is the same one reported in the start event.
        super(consumer, producerListener, producerContext, "BackgroundThreadHandoffProducer");
        this.consumer = consumer;
        this.listener = producerListener;
        this.context = producerContext;
        this.handoffProducer = chainedInterceptor;
    }

    @Override
    public final void disposeResult(Object result) {
    }

    @Override
    public final Object produceResult() {
        return null;
    }

    @Override
    public final void onResult(Object result) {
        ProducerListener producerListener = this.listener;
        ProducerContext producerContext = this.context;
        // Start is reported before delegating, so the listener hears of it before the delegate is
        // called.
        producerListener.onProducerStart(producerContext, "BackgroundThreadHandoffProducer", null);
        this.handoffProducer.delegate.intercept(this.consumer, producerContext);
    }
}

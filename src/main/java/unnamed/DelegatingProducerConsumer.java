package unnamed;

/**
 * Base consumer that passes failure, progress and cancellation signals straight through to the
 * wrapped consumer.
 */
public abstract class DelegatingProducerConsumer extends com.facebook.imagepipeline.producers.a_2 {
    /**
     * Must be an a_2 at runtime, because every forward casts it.
     */
    public final Consumer consumer;

    public DelegatingProducerConsumer(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override // com.facebook.imagepipeline.producers.a_2
    public void d(Throwable th) {
        ((com.facebook.imagepipeline.producers.a_2) this.consumer).c(th);
    }

    @Override // com.facebook.imagepipeline.producers.a_2
    public void h(float f) {
        ((com.facebook.imagepipeline.producers.a_2) this.consumer).g(f);
    }

    @Override // com.facebook.imagepipeline.producers.a_2
    public void b() {
        ((com.facebook.imagepipeline.producers.a_2) this.consumer).a();
    }
}

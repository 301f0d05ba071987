/*
 * Base data source that starts an image producer as soon as it is built and reports events for its
 * request to a lifecycle listener. The constructor copies the request's extras, notifies the
 * listener, and only then hands the producer a consumer wrapping this source. Results come back
 * through onNewResult; close may cancel the request.
 */
package unnamed;

import com.facebook.datasource.AbstractDataSource;

public abstract class ProducerDataSource extends AbstractDataSource {
    public final TaskLifecycleListener controller;
    public final ImageRequestCopy request;

    public ProducerDataSource(ImageProducer imageProducer, ImageRequestCopy executionChain, TaskLifecycleListener taskLifecycleListener) {
        // All three arguments must be non-null; getClass throws NullPointerException before any
        // field is set.
        imageProducer.getClass();
        executionChain.getClass();
        taskLifecycleListener.getClass();
        this.request = executionChain;
        this.controller = taskLifecycleListener;
        Debug2.mark();
        this.a = executionChain.extras;
        Debug2.mark();
        taskLifecycleListener.onUpdated(executionChain);
        Debug2.mark();
        // Production is the last step, so any callback into this source finds every field already
        // set.
        imageProducer.produce(new DataSourceConsumer(this), executionChain);
    }

    @Override // com.facebook.datasource.AbstractDataSource, com.facebook.datasource.DataSource
    public final boolean close() {
        // If the base close returns false, the listener isn't notified and the request isn't
        // cancelled.
        if (!super.close()) {
            return false;
        }
        if (!f()) {
            TaskLifecycleListener taskLifecycleListener = this.controller;
            BaseProducerContext executionChain = this.request;
            taskLifecycleListener.onStarted(executionChain);
            executionChain.cancel();
        }
        return true;
    }

    public void onNewResult(Object obj, int i, ProducerContext producerContext) {
        producerContext.getClass();
        com.facebook.imagepipeline.producers.a_2.b_4.getClass();
        boolean isLast = com.facebook.imagepipeline.producers.a_2.a_3.a(i);
        // isLast is derived from the status flags i; onCompleted fires only for a last result that
        // j accepts.
        if (j(obj, isLast, ((BaseProducerContext) producerContext).extras) && isLast) {
            this.controller.onCompleted(this.request);
        }
    }
}

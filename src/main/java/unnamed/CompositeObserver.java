/*
 * Fans out image pipeline lifecycle events to two optional listeners, which are also handed to the
 * ChainedLogHandler superclass. For each event, the ImageRequestListener is told first through its
 * own callback, using the producer name, id and extras read from the context. Then the
 * TaskLifecycleListener receives the original call. A null listener is skipped.
 */
package unnamed;

public final class CompositeObserver extends ChainedLogHandler implements TaskLifecycleListener {

    public final ImageRequestListener firstObserver;
    public final TaskLifecycleListener secondObserver;

    public CompositeObserver(ImageRequestListener iImageLoadLog, TaskLifecycleListener iImageLifecycle) {
        super(iImageLoadLog, iImageLifecycle);
        this.firstObserver = iImageLoadLog;
        this.secondObserver = iImageLifecycle;
    }

    @Override
    public final void onFailed(ProducerContext producerContext, Throwable th) {
        // A null context throws NullPointerException before either listener is called. When the
        // first listener is set, the context must be an ExecutionChain or the cast throws.
        producerContext.getClass();
        ImageRequestListener iImageLoadLog = this.firstObserver;
        if (iImageLoadLog != null) {
            ExecutionChain chainState = (ExecutionChain) producerContext;
            iImageLoadLog.onFailure(chainState.ultimateProducerName, chainState.id, th, chainState.getExtras());
        }
        TaskLifecycleListener iImageLifecycle = this.secondObserver;
        if (iImageLifecycle != null) {
            iImageLifecycle.onFailed(producerContext, th);
        }
    }

    @Override
    public final void onStarted(ProducerContext producerContext) {
        producerContext.getClass();
        ImageRequestListener iImageLoadLog = this.firstObserver;
        if (iImageLoadLog != null) {
            // onStarted reaches the first listener as onRelease, carrying only the request id.
            iImageLoadLog.onRelease(((ExecutionChain) producerContext).id);
        }
        TaskLifecycleListener iImageLifecycle = this.secondObserver;
        if (iImageLifecycle != null) {
            iImageLifecycle.onStarted(producerContext);
        }
    }

    @Override
    public final void onCompleted(ProducerContext producerContext) {
        producerContext.getClass();
        ImageRequestListener iImageLoadLog = this.firstObserver;
        if (iImageLoadLog != null) {
            ExecutionChain chainState = (ExecutionChain) producerContext;
            // onCompleted reaches the first listener as onSubmit, with the producer name, id and
            // extras but no Throwable.
            iImageLoadLog.onSubmit(chainState.ultimateProducerName, chainState.id, chainState.getExtras());
        }
        TaskLifecycleListener iImageLifecycle = this.secondObserver;
        if (iImageLifecycle != null) {
            iImageLifecycle.onCompleted(producerContext);
        }
    }

    @Override
    public final void onUpdated(ImageRequestCopy summary) {
        summary.getClass();
        ImageRequestListener iImageLoadLog = this.firstObserver;
        if (iImageLoadLog != null) {
            // onUpdated maps to onFinalResult with the summary's progress, url, producer name and
            // extras, read from the summary rather than from a context.
            iImageLoadLog.onFinalResult(summary.progress, summary.url, summary.ultimateProducerName, summary.requestExtras());
        }
        TaskLifecycleListener iImageLifecycle = this.secondObserver;
        if (iImageLifecycle != null) {
            iImageLifecycle.onUpdated(summary);
        }
    }
}

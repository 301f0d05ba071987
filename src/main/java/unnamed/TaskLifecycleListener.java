/*
 * Producer event listener extension with callbacks for the start, update, completion and failure
 * of a request.
 */
package unnamed;

public interface TaskLifecycleListener extends ProducerEventListener {
    void onCompleted(ProducerRequestContext context);

    void onFailed(ProducerRequestContext context, Throwable throwable);

    void onStarted(ProducerRequestContext context);

    void onUpdated(ImageRequestCopy imagerequestcopy);
}

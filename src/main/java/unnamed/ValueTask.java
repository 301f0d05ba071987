/*
 * Data source over an ImageProducer whose results are CloseableReferences. Each incoming result is
 * cloned before being handed to the base class. Each getResult call returns another clone or null,
 * and closeResult closes a reference through closeSafely, so each handed-out clone needs its own
 * close.
 */
package unnamed;

import com.facebook.common.references.CloseableReference;

public class ValueTask extends ProducerDataSource {
    private ValueTask(ImageProducer producer, ImageRequestCopy requestListener, TaskLifecycleListener cutterListener) {
        super(producer, requestListener, cutterListener);
    }

    public static ValueTask create(ImageProducer producer, ImageRequestCopy requestListener, CompositeObserver cutterListener) {
        Debug2.assertThread();
        ValueTask dataSource = new ValueTask(producer, requestListener, cutterListener);
        Debug2.assertThread();
        return dataSource;
    }

    @Override
    public final Object getResult() {
        // Returning a clone lets the caller close its copy without closing the one held by the
        // base class.
        return CloseableReference.cloneOrNull((CloseableReference) super.getResult());
    }

    @Override
    public final void closeResult(Object result) {
        CloseableReference.closeSafely((CloseableReference) result);
    }

    @Override
    public final void onNewResult(Object result, int status, ProducerContext context) {
        super.onNewResult(CloseableReference.cloneOrNull((CloseableReference) result), status, context);
    }
}

/*
 * Forwards each onCancellationRequested call to the Callback given at construction.
 */
package unnamed;

public class DelegatingCallback extends BaseCancelable {
    public final Callback callback;

    public DelegatingCallback(PooledImageProducer pooledImageProducer, Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancellationRequested() {
        this.callback.onCancellationRequested();
    }
}

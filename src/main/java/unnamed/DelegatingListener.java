/*
 * Forwards each result to a replaceable delegate. While the delegate is null, as after the
 * no-argument constructor, results are dropped.
 */
package unnamed;

public class DelegatingListener implements ResultCallback3 {
    /**
     * Public and mutable, so it can be swapped or cleared at any time, and onResult reads it once
     * per call.
     */
    public ListenerRequestFactory delegate;

    public DelegatingListener(ListenerRequestFactory listenerRequestFactory) {
        this.delegate = listenerRequestFactory;
    }

    @Override // unnamed.ResultCallback3
    public final void onResult(FloatPoint floatPoint) {
        ListenerRequestFactory listenerRequestFactory = this.delegate;
        if (listenerRequestFactory != null) {
            listenerRequestFactory.onResult(floatPoint);
        }
    }

    public DelegatingListener() {
    }
}

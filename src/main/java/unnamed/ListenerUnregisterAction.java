/*
 * Undoes a callback registration when released: onRelease cancels the callback first, then removes
 * that same callback from the registry's policy, so it is already cancelled by the time it leaves.
 */
package unnamed;

public final class ListenerUnregisterAction extends BaseCancelable {
    public final Callback3 callback;
    public final ChainedInterceptor registry;

    public ListenerUnregisterAction(Callback3 callback3, ChainedInterceptor chainedInterceptor) {
        super();
        this.callback = callback3;
        this.registry = chainedInterceptor;
    }

    @Override
    public final void onRelease() {
        Callback3 callback = this.callback;
        callback.cancel();
        this.registry.policy.remove(callback);
    }
}

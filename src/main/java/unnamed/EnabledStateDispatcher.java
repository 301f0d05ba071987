package unnamed;

/**
 * Hands an enabled-state change on to its listener; SwitchRunnable kind 0 posts the change and
 * delivers it here.
 */
public final class EnabledStateDispatcher {
    public interface Listener {
        void onEnabledChanged(boolean enabled);
    }

    public final Listener listener;

    public EnabledStateDispatcher(Listener listener) {
        this.listener = listener;
    }
}

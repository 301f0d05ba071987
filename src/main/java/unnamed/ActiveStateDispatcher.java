package unnamed;

/**
 * Hands an active-state change on to its callback; SwitchRunnable kind 2 posts the change and
 * delivers it here.
 */
public final class ActiveStateDispatcher {
    public interface Callback {
        void onActiveChanged(boolean active);
    }

    public final Callback callback;

    public ActiveStateDispatcher(Callback callback) {
        this.callback = callback;
    }
}

package unnamed;

/**
 * Optional hooks for binding item state and for resetting; both default to doing nothing.
 */
public interface ScrollStateListener {
    default void bindState(Story3ContextModel itemData) {
    }

    default void onReset() {
    }
}

package unnamed;

/**
 * Contract for a component that can be started and stopped. The story page binder also reports
 * through it when the reader reaches the bottom of the loaded dialogs, and when the block (lock)
 * footer is shown.
 */
public interface LoadTrigger {
    default void start() {
    }

    default void stop() {
    }

    default void onReachBottom() {
    }

    default void onReachBottomLog() {
    }
}

/*
 * Page and scroll callbacks with empty default bodies, so implementers override only the ones they
 * need.
 */
package unnamed;

public interface OptionalCallbacks {
    default void onPageShown() {
    }

    default void onPageHidden() {
    }

    default void onSwipe() {
    }

    default void onScrollStart() {
    }

    default void onScrollEnd() {
    }
}

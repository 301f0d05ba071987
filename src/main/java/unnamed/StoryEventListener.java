/*
 * Story event callbacks whose default methods do nothing, so an implementer overrides only those
 * it needs.
 */
package unnamed;

public interface StoryEventListener {
    default void onMessage(String s) {

    }

    default void onReset() {

    }

    default void onPairReceived(String key, String value) {

    }

    default void onStateChanged(DecorationItemBean item) {

    }
}

/*
 * Both callbacks default to doing nothing, so implementers override only the events they need.
 */
package unnamed;

public interface ReaderEventListener2 {
    default void onEvent(ReaderBlock.DialogueAd ad) {
    }

    default void onStateChanged(RewardVideoBean videoBean) {
    }
}

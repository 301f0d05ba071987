package com.lorradex.guide;

/**
 * Receives the gestures recognised by the touch listeners; InteractViewContainer implements it.
 * The listeners call onTrigger when a gesture completes and onClick for a plain tap; these are
 * the container's onTriggerClick and performClick2 under the names the listeners use.
 */
public interface TouchCallback {

    void onTriggerClick();

    void performClick2();

    default void onTrigger() {
        onTriggerClick();
    }

    default void onClick() {
        performClick2();
    }
}

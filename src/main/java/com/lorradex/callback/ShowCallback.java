/*
 * Listener with paired onShow and onHide notifications, no arguments.
 */
package com.lorradex.callback;

public interface ShowCallback {
    void onShow();

    void onHide();
}

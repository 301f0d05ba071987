/*
 * Single-method listener notified through onClose, which takes no arguments.
 */
package com.lorradex.callback;

public interface CloseCallback {
    void onClose();
}

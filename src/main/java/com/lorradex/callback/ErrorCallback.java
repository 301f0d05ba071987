/*
 * Single-method listener notified through onError, which takes no arguments.
 */
package com.lorradex.callback;

public interface ErrorCallback {
    void onError();
}

/*
 * Listener with a single argument-free onStart notification.
 */
package com.lorradex.easyplay;

public interface PlayListener {
    void onStart();
}

/*
 * Single-method listener notified through onClick, which takes no arguments.
 */
package com.lorradex.callback;

public interface ClickCallback {
    void onClick();
}

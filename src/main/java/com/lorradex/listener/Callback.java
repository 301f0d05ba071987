/*
 * A single run method that takes no arguments and returns nothing.
 */
package com.lorradex.listener;

public interface Callback {
    void run();
}

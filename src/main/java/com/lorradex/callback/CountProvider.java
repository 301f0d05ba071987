/*
 * Supplies a show count and a click count as ints.
 */
package com.lorradex.callback;

public interface CountProvider {
    int getShowCount();

    int getClickCount();
}

/*
 * Declares an enabled flag and a text value, read through RemoteTextProxy.
 */
package com.lorradex.bridge7;

public interface RemoteTextSource {
    boolean isEnabled();

    String getText();
}

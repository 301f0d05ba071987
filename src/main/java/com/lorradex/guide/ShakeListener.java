/*
 * No-argument callback whose single method, onShake, reports a shake.
 */
package com.lorradex.guide;

public interface ShakeListener {
    void onShake();
}

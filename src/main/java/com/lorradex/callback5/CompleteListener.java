/*
 * No-argument callback whose single method, onComplete, signals completion.
 */
package com.lorradex.callback5;

public interface CompleteListener {
    void onComplete();
}

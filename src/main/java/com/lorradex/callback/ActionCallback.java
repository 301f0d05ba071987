/*
 * Listener interface for progress position, finish and skip notifications.
 */
package com.lorradex.callback;

public interface ActionCallback {
    void onProgress(int position);

    void onFinish();

    void onSkip();
}

/*
 * Callbacks for a download's start, and for its success or failure on a view.
 */
package com.lorradex.bridge2;

public interface DownloadListener {
    void onFailed(com.lorradex.view.GestureHost hostView, String str);

    void onStart();

    void onSuccess(com.lorradex.view.GestureHost hostView, String str);
}

/*
 * Callback interface that reports an integer state change or a click on a view to its implementer.
 */
package com.lorradex.callback4;

import android.view.View;

public interface ViewCallback {
    void onStateChanged(int newState);
    void onClick(View view);
}

/*
 * Receives a MotionEvent together with the gesture host view it concerns.
 */
package com.lorradex.bridge2;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouch(com.lorradex.view.GestureHost view, MotionEvent event);
}

/*
 * Handles a touch event on a GestureHost, given a dispatcher and a gesture action, and returns a
 * boolean result.
 */
package com.lorradex.action;

import android.view.MotionEvent;

import com.lorradex.gesture.GestureAction;
import com.lorradex.view.GestureHost;

public interface TouchHandler {

    public boolean handleTouch(GestureHost view, MotionEvent event, ActionDispatcher dispatcher, GestureAction args);



}

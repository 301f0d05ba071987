/*
 * Receives touch events for a gesture host along with an ActionDispatcher and a GestureAction and
 * returns a boolean result; onEvent takes generic named events with an object payload.
 */
package com.lorradex.action;

import android.view.MotionEvent;

import com.lorradex.gesture.GestureAction;
import com.lorradex.view.GestureHost;

import java.util.concurrent.atomic.AtomicInteger;

public interface TouchEventSink {
    boolean dispatchTouchEvent(GestureHost view, MotionEvent event, ActionDispatcher flowProviderOperationAdapter,
                               GestureAction view2, String str, int i,
                                                           AtomicInteger atomicInteger, int i2, boolean z);

    void onEvent(String str, Object obj);
}

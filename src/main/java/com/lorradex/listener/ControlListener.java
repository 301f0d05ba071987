/*
 * Extends BaseListener with start, stop, dispatch and startAt taking an int, and attach taking an
 * ErrorBase.
 */
package com.lorradex.listener;

import com.lorradex.listener.BaseListener;
import com.lorradex.error.ErrorBase;

public interface ControlListener extends BaseListener {
    void dispatch(int things);
    void start();
    void startAt(int things);
    void attach(ErrorBase error);
    void stop();
}

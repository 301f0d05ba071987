/*
 * Declares a service lifecycle that can be paused and released, plus an error listener, on top of
 * BaseListener.
 */
package com.lorradex.listener2;

import com.lorradex.error.ErrorBase;
import com.lorradex.listener.BaseListener;

public interface ServiceController extends BaseListener {

    void start();

    void stop();

    void pause();

    void resume();

    void release();

    void setListener(ErrorBase iErrorListener);
}

/*
 * Relays splash events to a QYSplashEventListener on the main thread. onAdEvent maps each type
 * code to a message with the same number on DispatchHandler, and handleMessage calls the matching
 * listener method. Unknown type codes are ignored in both places. Tick values travel through the
 * tickMillis field, and errors travel as the message object, with lastError also kept on the
 * instance.
 */
package com.talnobex.qy.splash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnobex.qy.ads.splash.QYSplashEventListener;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.settings.AdErrorWrapper;

import java.lang.ref.WeakReference;

public class SplashEventDispatcher implements AdEventListener {
    /**
     * Built on the main looper, so listener calls run on the main thread whatever thread onAdEvent
     * ran on.
     */
    public DispatchHandler handler;
    public QYSplashEventListener listener;
    /**
     * Tick value and error are stored in fields before posting. A tick message reads the latest
     * value at delivery time; a 102 message carries the error current when it was sent.
     */
    public long tickMillis;
    public AdError2 lastError;

    public SplashEventDispatcher(QYSplashEventListener listener) {
        this.listener = listener;
        handler = new DispatchHandler(this);
    }

    @Override
    public void onAdEvent(AdResponse adResponse) {
        if (adResponse != null) {
            switch (adResponse.getType()) {
                case 101: {
                    if (handler != null) {
                        handler.sendEmptyMessage(101);
                    }
                }
                break;
                case 102: {
                    // The error is sent as msg.obj, so each failure message keeps its own error
                    // even if lastError is overwritten before delivery.
                    lastError = adResponse.getError();
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(102, lastError));
                    }
                }
                break;
                case 103: {
                    if (handler != null) {
                        handler.sendEmptyMessage(103);
                    }
                }
                break;
                case 104: {
                    if (handler != null) {
                        handler.sendEmptyMessage(104);
                    }
                }
                break;
                case 105: {
                    if (handler != null) {
                        handler.sendEmptyMessage(105);
                    }
                }
                break;
                case 112: {
                    // Only the newest tick is kept. Ticks of 3000 and then 2000, both queued
                    // before delivery, both report 2000.
                    tickMillis = adResponse.getTickMillis();
                    if (handler != null) {
                        handler.sendEmptyMessage(112);
                    }
                }
                break;
                case 114: {
                    if (handler != null) {
                        handler.sendEmptyMessage(114);
                    }
                }
                break;
                default:
                    break;
            }
        }

    }

    /**
     * Ignored. The target listener is fixed by the constructor.
     */
    @Override
    public void setAdListener(AdEventListener eventListener) {
    }

    /**
     * Holds the dispatcher weakly, so messages delivered after it is collected are dropped.
     */
    public static class DispatchHandler extends Handler {
        public WeakReference<SplashEventDispatcher> dispatcherRef;

        public DispatchHandler(SplashEventDispatcher dispatcher) {
            super(Looper.getMainLooper());
            dispatcherRef = new WeakReference<>(dispatcher);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (dispatcherRef != null) {
                SplashEventDispatcher dispatcher = dispatcherRef.get();
                if (dispatcher != null) {
                    switch (msg.what) {
                        case 101:
                            if (dispatcher.listener != null) {
                                dispatcher.listener.onADLoaded();
                            }
                            break;
                        case 102:
                            if (dispatcher.listener != null) {
                                // A null or non-AdError2 obj falls back to a new AdError2 before
                                // wrapping, so onADFailed always receives a wrapper.
                                dispatcher.listener.onADFailed(new AdErrorWrapper(msg.obj instanceof AdError2 ? (AdError2) msg.obj : new AdError2()));
                            }
                            break;
                        case 103:
                            if (dispatcher.listener != null) {
                                dispatcher.listener.onADPresent();
                            }
                            break;
                        case 104:
                            if (dispatcher.listener != null) {
                                dispatcher.listener.onADExposed();
                            }
                            break;
                        case 105:
                            if (dispatcher.listener != null) {
                                dispatcher.listener.onADClicked();
                            }
                            break;
                        case 112:
                            if (dispatcher.listener != null) {
                                dispatcher.listener.onADTick(dispatcher.tickMillis);
                            }
                            break;
                        case 114:
                            if (dispatcher.listener != null) {
                                dispatcher.listener.onDismissed();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}

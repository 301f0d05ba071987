/*
 * Turns AdResponse events into calls on two app-facing listeners and runs every call on the main
 * thread. handleResult posts each supported type to a ListenerHandler bound to the main looper.
 * handleMessage calls clickListener for 104, 105, 108 and 111, and videoListener for 202, 203,
 * 204, 206 and 207. The handler holds the dispatcher only weakly, so queued messages do nothing
 * once the dispatcher has been collected. Each listener field is read when its message runs, so
 * whichever listener is set at that moment receives the call.
 */
package com.talnobex.qy.g.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnobex.qy.settings.AdErrorWrapper;
import com.talnobex.qy.ads.nativ.QYNativeEventListener;
import com.talnobex.qy.ads.nativ.QYNativeMediaListener;
import com.talnobex.qy.core.model.AdError;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdResponse;

import java.lang.ref.WeakReference;

public class NativeListenerDispatcher implements AdEventListener {

    public QYNativeEventListener clickListener;
    public QYNativeMediaListener videoListener;

    /**
     * Holds the newest error for types 108 and 207; each posted message also carries its own
     * error, which the main thread reads when the message runs.
     */
    public AdError lastError;

    /**
     * Created lazily by the first listener setter and shared by both listener types.
     */
    public ListenerHandler handler;

    @Override
    public void setCallback(AdEventListener callback) {
    }

    @Override
    public void handleResult(AdResponse event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 104:
                // The handler is created by setEventListener or setMediaListener, so events are
                // dropped until one of the two listeners has been set.
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(104);
                return;
            case 105:
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(105);
                return;
            case 108:
                lastError = event.getError();
                if (handler == null) {
                    return;
                }
                // The error is also put in the message object, so the main thread delivers this
                // event's own error even if a later event overwrites lastError first.
                handler.sendMessage(handler.obtainMessage(108, event.getError()));
                return;
            case 111:
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(111);
                return;
            case 207:
                lastError = event.getError();
                if (handler == null) {
                    return;
                }
                handler.sendMessage(handler.obtainMessage(207, event.getError()));
                return;
            case 202:
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(202);
                return;
            case 203:
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(203);
                return;
            case 204:
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(204);
                return;
            case 206:
                if (handler == null) {
                    return;
                }
                handler.sendEmptyMessage(206);
                return;
            // Types not listed above, such as 110, are never posted, so no listener hears of them.
            default:
                break;
        }
    }

    /**
     * Replacing the listener also changes the target of messages already queued, because
     * handleMessage reads videoListener only when each message runs.
     */
    public void setMediaListener(QYNativeMediaListener listener) {
        videoListener = listener;
        if (handler == null) {
            handler = new ListenerHandler(this);
        }
    }

    /**
     * Creates the handler unless a listener setter already did; the same handler is reused on
     * later calls.
     */
    public void setEventListener(QYNativeEventListener listener) {
        clickListener = listener;
        if (handler == null) {
            handler = new ListenerHandler(this);
        }
    }

    public static class ListenerHandler extends Handler {

        public WeakReference<NativeListenerDispatcher> owner;

        public ListenerHandler(NativeListenerDispatcher cb) {
            // Binding to the main looper means listener callbacks run on the main thread, whatever
            // thread calls handleResult.
            super(Looper.getMainLooper());
            // The weak reference lets the dispatcher be collected while messages are still queued;
            // handleMessage then returns without calling any listener.
            owner = new WeakReference<>(cb);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner == null) {
                return;
            }
            NativeListenerDispatcher callback = owner.get();
            if (callback == null) {
                return;
            }
            switch (msg.what) {
                case 104:
                    if (callback.clickListener != null) {
                        callback.clickListener.onADExposed();
                    }
                    return;
                case 105:
                    if (callback.clickListener != null) {
                        callback.clickListener.onADClicked();
                    }
                    return;
                case 108:
                    if (callback.clickListener != null) {
                        // If the message object is not an AdError, for example when a null error
                        // was posted, an empty AdError is wrapped instead, so onError still gets a
                        // wrapper.
                        AdError error = msg.obj instanceof AdError ? (AdError) msg.obj : new AdError();
                        callback.clickListener.onError(new AdErrorWrapper(error));
                    }
                    break;
                case 111:
                    if (callback.clickListener != null) {
                        callback.clickListener.onStatusChanged();
                    }
                    return;
                case 206:
                    if (callback.videoListener != null) {
                        callback.videoListener.onVideoComplete();
                    }
                    return;
                case 207:
                    if (callback.videoListener != null) {
                        // Same fallback as for 108: a missing or non-AdError object becomes an
                        // empty AdError before onVideoError is called.
                        AdError error = msg.obj instanceof AdError ? (AdError) msg.obj : new AdError();
                        callback.videoListener.onVideoError(new AdErrorWrapper(error));
                    }
                    return;
                case 204:
                    if (callback.videoListener != null) {
                        callback.videoListener.onVideoPause();
                    }
                    return;
                case 203:
                    if (callback.videoListener != null) {
                        callback.videoListener.onVideoResume();
                    }
                    return;
                case 202:
                    if (callback.videoListener != null) {
                        callback.videoListener.onVideoStart();
                    }
                    return;
                default:
                    break;
            }
        }
    }
}

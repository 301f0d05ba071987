/*
 * Turns ad events, which may arrive on any thread, into messages on a main-looper handler whose
 * handleMessage calls the matching native express callback. The handled types 104, 105, 106, 108,
 * 109 and 110 go to eventListener, and 202, 203, 204, 206 and 207 go to mediaListener; any other
 * type is dropped. Listeners are read when a message runs, not when the event arrives, so a
 * listener set in between still receives it. Error events carry their AdError inside the message,
 * so each callback gets the error of its own event.
 */
package com.talnobex.qy.ad.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnobex.qy.settings.AdErrorWrapper;
import com.talnobex.qy.ads.nativ.QYNativeExpressEventListener;
import com.talnobex.qy.ads.nativ.QYNativeExpressMediaListener;
import com.talnobex.qy.core.model.AdError;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdResponse;

import java.lang.ref.WeakReference;

/**
 * Function: 把原生模板广告事件切换到主线程后分发给监听器
 */

public class NativeExpressDispatcher implements AdEventListener {

    /**
     * Created by the constructor; every onEvent case stops if it is null.
     */
    public DispatchHandler dispatcher;

    public QYNativeExpressEventListener eventListener;
    public QYNativeExpressMediaListener mediaListener;

    /**
     * Holds the newest error of events 108, 110 and 207; each posted message also carries its own
     * error, which the main thread reads when the message runs.
     */
    public AdError error;

    /**
     * Passing null silences the media callbacks for messages that run afterwards.
     */
    public void setMediaListener(QYNativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    /**
     * Passing null makes later event-callback messages do nothing.
     */
    public void setEventListener(QYNativeExpressEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void onEvent(AdResponse event) {
        if (event == null) return;
        switch (event.getType()) {
            case 108:
                error = event.getError();
                if (dispatcher == null) return;
                // obtainMessage stores the error as msg.obj; a null error becomes an empty AdError
                // on delivery.
                dispatcher.sendMessage(dispatcher.obtainMessage(108, event.getError()));
                break;
            case 104:
                if (dispatcher == null) return;
                dispatcher.sendEmptyMessage(104);
                break;
            case 105:
                if (dispatcher == null) return;
                dispatcher.sendEmptyMessage(105);
                break;
            case 106:
                if (dispatcher == null) return;
                dispatcher.sendEmptyMessage(106);
                break;
            case 109:
                if (dispatcher == null) return;
                dispatcher.sendEmptyMessage(109);
                break;
            case 110:
                error = event.getError();
                if (dispatcher == null) return;
                dispatcher.sendMessage(dispatcher.obtainMessage(110, event.getError()));
                break;
//----------------mediaListener
            case 202:
                if (dispatcher == null) return;
                dispatcher.sendEmptyMessage(202);
                break;
            case 204:
                if (dispatcher == null) return;
                dispatcher.sendEmptyMessage(204);
                break;
            case 203:
                if (dispatcher == null) return;
                dispatcher.sendEmptyMessage(203);
                break;
            case 206:
                if (dispatcher == null) return;
                dispatcher.sendEmptyMessage(206);
                break;
            case 207:
                error = event.getError();
                if (dispatcher == null) return;
                dispatcher.sendMessage(dispatcher.obtainMessage(207, event.getError()));
                break;
        }
    }

    @Override
    public void setCallback(AdEventListener adEventListener) {
    }

    /**
     * The handler is created here, so events can be posted as soon as the object exists.
     */
    public NativeExpressDispatcher() {
        if (dispatcher == null)
            dispatcher = new DispatchHandler(this);
    }


    /**
     * Holds the dispatcher weakly, so pending messages do not keep it alive; once it is collected,
     * they are ignored.
     */
    public static class DispatchHandler extends Handler {

        public WeakReference<NativeExpressDispatcher> ownerRef;

        public DispatchHandler(NativeExpressDispatcher owner) {
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (ownerRef == null) return;
            NativeExpressDispatcher nativeDispatcher = ownerRef.get();
            if (nativeDispatcher == null) return;

            switch (msg.what) {
                case 109:
                    if (nativeDispatcher.eventListener != null)
                        nativeDispatcher.eventListener.onRenderSuccess();
                    break;
                case 104:
                    if (nativeDispatcher.eventListener != null)
                        nativeDispatcher.eventListener.onADExposed();
                    break;
                case 110:
                    if (nativeDispatcher.eventListener != null)
                        nativeDispatcher.eventListener.onRenderFail(new AdErrorWrapper(msg.obj instanceof AdError ? (AdError) msg.obj : new AdError()));
                    break;
                case 108:
                    if (nativeDispatcher.eventListener != null)
                        nativeDispatcher.eventListener.onError(new AdErrorWrapper(msg.obj instanceof AdError ? (AdError) msg.obj : new AdError()));
                    break;
                case 105:
                    if (nativeDispatcher.eventListener != null)
                        nativeDispatcher.eventListener.onADClicked();
                    break;
                case 106:
                    if (nativeDispatcher.eventListener != null)
                        nativeDispatcher.eventListener.onClosed();
                    break;

                case 207:
                    // Video error is the only media message with a payload, and it is read the
                    // same way as 108 and 110.
                    if (nativeDispatcher.mediaListener != null)
                        nativeDispatcher.mediaListener.onVideoError(new AdErrorWrapper(msg.obj instanceof AdError ? (AdError) msg.obj : new AdError()));
                    break;
                case 204:
                    if (nativeDispatcher.mediaListener != null)
                        nativeDispatcher.mediaListener.onVideoPause();
                    break;
                case 206:
                    if (nativeDispatcher.mediaListener != null)
                        nativeDispatcher.mediaListener.onVideoComplete();
                    break;
                case 203:
                    if (nativeDispatcher.mediaListener != null)
                        nativeDispatcher.mediaListener.onVideoResume();
                    break;
                case 202:
                    if (nativeDispatcher.mediaListener != null)
                        nativeDispatcher.mediaListener.onVideoStart();
                    break;
            }

        }


    }
}

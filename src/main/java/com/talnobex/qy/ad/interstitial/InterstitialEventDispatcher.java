/*
 * Relays ad responses to the public interstitial event and media listeners on the main thread.
 * forwardEvent, on whatever thread calls it, turns each recognised response type into a message on
 * a handler bound to the main looper, and the handler calls the matching callback. Error payloads
 * travel in the message object, while the latest error and the video duration are also kept in
 * fields that the handler reads. The handler holds its owner weakly, so messages that arrive after
 * the dispatcher is collected are dropped.
 */
package com.talnobex.qy.ad.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnobex.qy.settings.AdErrorWrapper;
import com.talnobex.qy.ads.interstitial.QYInterstitialEventListener;
import com.talnobex.qy.ads.interstitial.QYInterstitialMediaListener;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdResponse;

import java.lang.ref.WeakReference;

public class InterstitialEventDispatcher implements AdEventListener {
    /**
     * Receives load, error, exposure, click and close callbacks; mediaListener gets the video ones
     * and may stay null, in which case video messages are dropped.
     */
    public QYInterstitialEventListener eventListener;
    public QYInterstitialMediaListener mediaListener;

    public DispatchHandler handler;

    public AdError2 error;
    /**
     * Written when a type 210 response arrives and read only when the handler runs; if two 210
     * responses come before the first is handled, both onVideoReady calls see the later duration.
     */
    public long videoDuration = 0;

    public InterstitialEventDispatcher(QYInterstitialEventListener eventListener) {
        this.eventListener = eventListener;
        this.handler = new DispatchHandler(this);
    }

    public void setMediaListener(QYInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Does nothing; the outward listeners come from the constructor and setMediaListener.
     */
    @Override
    public void setListener(AdEventListener listener) {}

    @Override
    public void forwardEvent(AdResponse response) {
        if (response == null) {
            return;
        }
        switch (response.getType()) {
            case 101:
                if (handler != null) {
                    handler.sendEmptyMessage(101);
                }
                break;
            case 102:
                // The error also rides in the message object, so each queued error callback keeps
                // its own error even if a newer one overwrites this field.
                this.error = response.getError();
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(102, this.error));
                }
                break;
            case 104:
                if (handler != null) {
                    handler.sendEmptyMessage(104);
                }
                break;
            case 105:
                if (handler != null) {
                    handler.sendEmptyMessage(105);
                }
                break;
            case 106:
                if (handler != null) {
                    handler.sendEmptyMessage(106);
                }
                break;
            case 202:
                if (handler != null) {
                    handler.sendEmptyMessage(202);
                }
                break;
            case 207:
                this.error = response.getError();
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(207, this.error));
                }
                break;
            case 204:
                if (handler != null) {
                    handler.sendEmptyMessage(204);
                }
                break;
            case 206:
                if (handler != null) {
                    handler.sendEmptyMessage(206);
                }
                break;
            case 210:
                this.videoDuration = response.getVideoDuration();
                if (handler != null) {
                    handler.sendEmptyMessage(210);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static with a weak reference so that queued messages do not keep the dispatcher alive.
     */
    public static class DispatchHandler extends Handler {
        public WeakReference<InterstitialEventDispatcher> ownerRef;

        public DispatchHandler(InterstitialEventDispatcher owner) {
            super(Looper.getMainLooper());
            this.ownerRef = new WeakReference<InterstitialEventDispatcher>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ownerRef != null) {
                InterstitialEventDispatcher owner = ownerRef.get();
                if (owner != null) {
                    switch (msg.what) {
                        case 101:
                            if (owner.eventListener != null) {
                                owner.eventListener.onReceive();
                            }
                            break;
                        case 102:
                            // If the message object is not an AdError2, for example when the
                            // response carried a null error, a new empty AdError2 is wrapped
                            // instead, so onError still receives a wrapper.
                            if (owner.eventListener != null) {
                                owner.eventListener.onError(
                                        new AdErrorWrapper(
                                                msg.obj instanceof AdError2 ? (AdError2) msg.obj : new AdError2()));
                            }
                            break;
                        case 104:
                            if (owner.eventListener != null) {
                                owner.eventListener.onADExposed();
                            }
                            break;
                        case 105:
                            if (owner.eventListener != null) {
                                owner.eventListener.onADClicked();
                            }
                            break;
                        case 106:
                            if (owner.eventListener != null) {
                                owner.eventListener.onClosed();
                            }
                            break;
                        case 202:
                            if (owner.mediaListener != null) {
                                owner.mediaListener.onVideoStart();
                            }
                            break;
                        case 207:
                            if (owner.mediaListener != null) {
                                // Same fallback as for load errors: a missing or foreign object
                                // becomes a new AdError2 before wrapping.
                                owner.mediaListener.onVideoError(
                                        new AdErrorWrapper(
                                                msg.obj instanceof AdError2
                                                        ? (AdError2) msg.obj
                                                        : new AdError2()));
                            }
                            break;
                        case 204:
                            if (owner.mediaListener != null) {
                                owner.mediaListener.onVideoPause();
                            }
                            break;
                        case 206:
                            if (owner.mediaListener != null) {
                                owner.mediaListener.onVideoComplete();
                            }
                            break;
                        case 210:
                            if (owner.mediaListener != null) {
                                // Uses the owner's current videoDuration at handling time, not the
                                // value from when the message was posted.
                                owner.mediaListener.onVideoReady(owner.videoDuration);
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

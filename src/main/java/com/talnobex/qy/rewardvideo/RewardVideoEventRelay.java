/*
 * Turns internal AdResponse codes into calls on the public reward video listener, always delivered
 * on the main thread. onEvent posts each recognised code as a Message to a Handler bound to the
 * main looper, and handleMessage maps it to the matching listener callback. The handler holds the
 * relay only weakly, so messages still queued after the relay is collected are dropped. A 102
 * carries its AdError in the message, while a 207 reports the fixed code 50003.
 */
package com.talnobex.qy.rewardvideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnobex.qy.ads.listener.ILEventListener;
import com.talnobex.qy.ads.rewardvideo.QYRewardVideoEventListener;
import com.talnobex.qy.core.model.AdError;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.settings.AdErrorWrapper;

import java.lang.ref.WeakReference;

public class RewardVideoEventRelay implements AdEventListener {
    public MessageHandler handler;
    public QYRewardVideoEventListener listener;
    /**
     * Holds the most recent 102 error; the handler reads each error from its own message, not from
     * this field.
     */
    public AdError error;

    public RewardVideoEventRelay(QYRewardVideoEventListener listener) {
        this.listener = listener;
        this.handler = new MessageHandler(this);
    }

    /**
     * Does nothing: the target listener is fixed by the constructor.
     */
    @Override
    public void setListener(AdEventListener listener) {
    }

    /**
     * Only 101, 102, 104–107, 206 and 207 are posted; 100, 103, 201 and any other code are
     * dropped.
     */
    @Override
    public void onEvent(AdResponse response) {
        if (response != null) {
            switch (response.getType()) {
                case 101:
                    if (handler != null) {
                        handler.sendEmptyMessage(101);
                    }
                    break;
                case 102:
                    // The error is stored on the relay and also carried by the message itself, so
                    // each 102 reports its own error even if a later one arrives first.
                    AdError responseError = response.getError();
                    error = responseError;

                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(102, responseError));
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
                case 107:
                    if (handler != null) {
                        handler.sendEmptyMessage(107);
                    }
                    break;
                case 206:
                    if (handler != null) {
                        handler.sendEmptyMessage(206);
                    }
                    break;
                case 207:
                    if (handler != null) {
                        handler.sendEmptyMessage(207);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static so it holds no implicit reference to the relay; the weak owner reference is its only
     * link to it.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<RewardVideoEventRelay> owner;

        public MessageHandler(RewardVideoEventRelay relay) {
            super(Looper.getMainLooper());

            owner = new WeakReference<>(relay);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (owner != null) {
                // Once the relay has been collected, get() returns null and the message is
                // discarded.
                RewardVideoEventRelay relay = owner.get();

                if (relay != null) {
                    switch (msg.what) {
                        case 101:
                            if (relay.listener != null) {
                                relay.listener.onADLoaded();
                            }
                            break;
                        case 104:
                            if (relay.listener != null) {
                                // Exposure and click go through the ILEventListener type, which
                                // QYRewardVideoEventListener must extend for this assignment to
                                // compile.
                                ILEventListener lel = relay.listener;
                                lel.onADExposed();
                            }
                            break;
                        case 102:
                            if (relay.listener != null) {
                                // A 102 whose response had a null error arrives with a null obj,
                                // which fails the instanceof check and gets an empty AdError
                                // instead.
                                AdError error = msg.obj instanceof AdError ? (AdError) msg.obj : new AdError();

                                relay.listener.onADFailed(new AdErrorWrapper(error));
                            }
                            break;
                        case 105:
                            if (relay.listener != null) {
                                ILEventListener lel = relay.listener;
                                lel.onADClicked();
                            }
                            break;
                        case 106:
                            if (relay.listener != null) {
                                relay.listener.onADClosed();
                            }
                            break;
                        case 107:
                            if (relay.listener != null) {
                                relay.listener.onRewards();
                            }
                            break;
                        case 206:
                            if (relay.listener != null) {
                                relay.listener.onVideoComplete();
                            }
                            break;
                        case 207:
                            if (relay.listener != null) {
                                // Any error on the original response is ignored; the listener
                                // always gets code 50003 with the fixed message.
                                relay.listener.onADError(new AdErrorWrapper(
                                        new AdError(50003, "\u89c6\u9891\u7d20\u6750\u64ad\u653e\u9519\u8bef!")));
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

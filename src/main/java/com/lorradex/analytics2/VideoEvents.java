/*
 * Reports video playback states for a token to the tracker that ContextFactory returns for id 2.
 * initVideo binds the slot from adData, registers VideoListener and a callback that fills the
 * token's VideoRequest, then fires CREATED. The other methods each dispatch one VideoState. start,
 * play and end add a Bundle2 with the current time and the type under "source"; the rest send the
 * state alone.
 */
package com.lorradex.analytics2;

import com.lorradex.ads2.VideoListener;
import com.lorradex.context.Bundle2;
import com.lorradex.context.ContextFactory;
import com.lorradex.context.ContextRegistry;
import com.lorradex.meta.ModuleInfo;
import com.lorradex.model2.AdData;
import com.lorradex.state.VideoState;
import com.lorradex.tracker.VideoTracker;
import com.lorradex.tracking.Request2;
import com.lorradex.tracking.VideoRequest;
import com.lorradex.rtp.EventStateUtil;

/**
 * 视频回调
 */
@ModuleInfo(ids = {0, 1, 555, 21})
public class VideoEvents {
    // Every method except initVideo does nothing when this returns null.
    public static VideoTracker getTracker() {
        return (VideoTracker) ContextFactory.create(2);
    }

    public static void create(String token) {
        VideoTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, VideoState.CREATED);
        }

    }

    public static void start(String token, int type) {
        VideoTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            Bundle2 timeEvent = new Bundle2(System.currentTimeMillis());
            timeEvent.put("source", type);
            callbackTracker.dispatch(token, VideoState.STARTED, timeEvent);
        }

    }

    // PLAYED carries the source type, while pause and complete dispatch without one.
    public static void play(String token, int type) {
        VideoTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            Bundle2 timeEvent = new Bundle2(System.currentTimeMillis());
            timeEvent.put("source", type);
            callbackTracker.dispatch(token, VideoState.PLAYED, timeEvent);
        }

    }

    public static void pause(String token) {
        VideoTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, VideoState.PAUSED);
        }
    }

    public static void complete(String token) {
        VideoTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, VideoState.COMPLETED);
        }
    }

    public static void end(String token, int type) {
        VideoTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            Bundle2 timeEvent = new Bundle2(System.currentTimeMillis());
            timeEvent.put("source", type);
            callbackTracker.dispatch(token, VideoState.END, timeEvent);
        }
    }


    // A null adData returns early, so CREATED is never fired for that token. s is stored as the
    // description and type as videoType.
    public static void initVideo(final AdData adData, final String s, final int mediationType, final int type, String token) {
        if (adData == null) {
            return;
        }
        VideoTracker callbackTracker = getTracker();
        callbackTracker.bindSlot(token, adData.getAdSlotId());
        callbackTracker.addListener(token, new VideoListener());
        callbackTracker.addListener(token, new ContextRegistry.ContextCallback() {
            @Override
            public void onContext(Request2 sharedRequest) {

                // Only a VideoRequest context is filled. adState is computed from adData when the
                // callback runs.
                if (sharedRequest instanceof VideoRequest) {
                    ((VideoRequest) sharedRequest).adData = adData;
                    ((VideoRequest) sharedRequest).mediationType = mediationType;
                    ((VideoRequest) sharedRequest).description = s;
                    ((VideoRequest) sharedRequest).videoType = type;
                    ((VideoRequest) sharedRequest).adState = EventStateUtil.getState(adData);

                }
            }
        });
        // CREATED is dispatched last, after VideoListener and the callback are registered.
        create(token);

    }

    // INITIALIZED is a separate state from CREATED, which only initVideo fires through create.
    public static void initialize(String token) {
        VideoTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, VideoState.INITIALIZED);
        }
    }

    public static void prepare(String token) {
        VideoTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, VideoState.PREPARED);
        }
    }

    public static void buffered(String token) {
        VideoTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, VideoState.BUFFERED);
        }
    }
}

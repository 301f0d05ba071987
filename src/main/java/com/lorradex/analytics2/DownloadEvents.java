/*
 * Reports the states of a download flow for a token to the tracker that ContextFactory returns for
 * id 3. initDownload must run first: it binds the slot, registers DownloadListener,
 * DownloadReporter and a callback that fills the token's DownloadRequest, then fires CREATED. Each
 * other method dispatches one state. Methods that take a type attach a Bundle2 stamped with the
 * current time, with the type under "source"; the rest dispatch only the state.
 */
package com.lorradex.analytics2;

import com.lorradex.ads2.DownloadListener;
import com.lorradex.ads2.DownloadReporter;
import com.lorradex.context.Bundle2;
import com.lorradex.context.ContextFactory;
import com.lorradex.context.ContextRegistry;
import com.lorradex.meta.ModuleInfo;
import com.lorradex.model2.AdData;
import com.lorradex.state.DownloadState;
import com.lorradex.tracker.DownloadTracker;
import com.lorradex.tracking.DownloadRequest;
import com.lorradex.tracking.Request2;
import com.lorradex.rtp.EventStateUtil;

/**
 * 下载事件
 */
@ModuleInfo(ids = {0, 1, 555, 17})
public class DownloadEvents {
    // Every method except initDownload skips its work when this returns null.
    public static DownloadTracker getTracker() {
        return (DownloadTracker) ContextFactory.create(3);
    }

    public static void create(String token) {
        DownloadTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, DownloadState.CREATED);
        }

    }

    // STARTED is a separate state from DOWNLOAD_STARTED, which downloadStarted dispatches; both
    // carry the source type.
    public static void start(String token, int type) {
        DownloadTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            Bundle2 timeEvent = new Bundle2(System.currentTimeMillis());
            timeEvent.put("source", type);
            callbackTracker.dispatch(token, DownloadState.STARTED, timeEvent);
        }

    }

    // A null adData returns without dispatching CREATED. s becomes the description and type
    // becomes downloadType.
    public static void initDownload(final AdData adData, final String s, final int mediationType, final int type, String token) {
        if (adData == null) {
            return;
        }
        DownloadTracker callbackTracker = getTracker();
        // The slot comes from adData itself, not from a separate config.
        callbackTracker.bindSlot(token, adData.getAdSlotId());
        callbackTracker.addListener(token, new DownloadListener());
        callbackTracker.addListener(token, new DownloadReporter());
        callbackTracker.addListener(token, new ContextRegistry.ContextCallback() {
            @Override
            public void onContext(Request2 sharedRequest) {
                // The callback fills only a DownloadRequest. adState is derived from adData at the
                // moment the callback runs.
                if (sharedRequest instanceof DownloadRequest) {
                    ((DownloadRequest) sharedRequest).adData = adData;
                    ((DownloadRequest) sharedRequest).mediationType = mediationType;
                    ((DownloadRequest) sharedRequest).description = s;
                    ((DownloadRequest) sharedRequest).downloadType = type;
                    ((DownloadRequest) sharedRequest).adState = EventStateUtil.getState(adData);
                }

            }
        });
        // CREATED is dispatched only after every listener is in place.
        create(token);

    }

    // END carries the source type, like start and downloadFailed.
    public static void end(String token, int type) {
        DownloadTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            Bundle2 timeEvent = new Bundle2(System.currentTimeMillis());
            timeEvent.put("source", type);
            callbackTracker.dispatch(token, DownloadState.END, timeEvent);
        }
    }

    public static void downloadStarted(String token, int type) {
        DownloadTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            Bundle2 timeEvent = new Bundle2(System.currentTimeMillis());
            timeEvent.put("source", type);

            callbackTracker.dispatch(token, DownloadState.DOWNLOAD_STARTED, timeEvent);
        }

    }

    public static void downloadPaused(String token) {
        DownloadTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, DownloadState.DOWNLOAD_PAUSED);
        }

    }

    public static void downloadFailed(String token, int type) {
        DownloadTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            Bundle2 timeEvent = new Bundle2(System.currentTimeMillis());
            timeEvent.put("source", type);
            callbackTracker.dispatch(token, DownloadState.DOWNLOAD_FAILED, timeEvent);
        }

    }

    public static void downloadFinished(String token) {
        DownloadTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, DownloadState.DOWNLOAD_FINISHED);
        }

    }

    public static void downloadCanceled(String token) {
        DownloadTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, DownloadState.DOWNLOAD_CANCELED);
        }

    }

    // Opening the market carries a source type; closing it, in marketClosed, dispatches the bare
    // state.
    public static void marketOpened(String token, int type) {

        DownloadTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            Bundle2 timeEvent = new Bundle2(System.currentTimeMillis());
            timeEvent.put("source", type);

            callbackTracker.dispatch(token, DownloadState.MARKET_OPENED, timeEvent);
        }
    }

    public static void marketClosed(String token) {
        DownloadTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, DownloadState.MARKET_CLOSED);
        }
    }
}

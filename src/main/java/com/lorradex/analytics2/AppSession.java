/*
 * Tracks app foreground and background sessions and dispatches SessionState events, keyed by a
 * session id, to the tracker that ContextFactory returns for id 4. lifecycleListener forwards
 * lifecycle callbacks unless AdManager reports that tracking is disabled. startSession restores or
 * creates the id, binds the slot, registers SessionListener and reports STARTED. endSession
 * reports END, then switches to a fresh UUID and saves it. The static fields sessionStarted,
 * resumeFlag and sessionId hold the state that all of these calls share.
 */
package com.lorradex.analytics2;

import android.text.TextUtils;

import com.lorradex.ads2.SessionListener;
import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.bridge7.RemoteSlots;
import com.lorradex.context.Bundle2;
import com.lorradex.context.ContextFactory;
import com.lorradex.kvstore.SettingsLoader;
import com.lorradex.lifecycle.AppLifecycle;
import com.lorradex.manager.AdManager;
import com.lorradex.meta.ModuleInfo;
import li.etc.unicorn.AdSdkHolder;
import com.lorradex.state.SessionState;
import com.lorradex.reg.StorageApi;
import com.lorradex.tracker.SessionTracker;
import com.lorradex.usage.ClockSourceImpl;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 应用进入前后台
 */
@ModuleInfo(ids = {0, 1, 555, 20})
public class AppSession {
    // Set by notifyStarted and cleared by endSession; startSession returns early while it is true.
    public static AtomicBoolean sessionStarted = new AtomicBoolean(false);

    // Null until startSession or endSession assigns it; until then the listener passes null as the
    // token.
    public static String sessionId;

    public static String exitKey = "tt_csj_node_line_app_exit";

    // Loads the setting that SettingsLoader stores under the given token and exitKey.
    public static StorageApi getExitConfig(String token) {
        return SettingsLoader.load(token, exitKey);
    }


    // Set by notifyStarted for type 2. The next onForeground consumes it, clears it and reports
    // source 1 instead of 2.
    public static AtomicBoolean resumeFlag = new AtomicBoolean(false);


    public static AppLifecycle.Listener lifecycleListener = new AppLifecycle.Listener() {

        @Override
        public void onBackground() {
            if (AdManager.getInstance().isTrackingDisabled()) {
                return;
            }
            background(sessionId);
        }

        @Override
        public void onStart() {
            if (AdManager.getInstance().isTrackingDisabled()) {
                return;
            }
            // Does nothing if a session is already started.
            startSession(2);
        }

        @Override
        public void onForeground() {
            if (AdManager.getInstance().isTrackingDisabled()) {
                return;
            }
            // Example: after startSession(2), the first onForeground reports source 1 and later
            // ones report source 2.
            int source = 2;
            if (resumeFlag.get()) {
                resumeFlag.set(false);
                source = 1;
            }

            foreground(sessionId, source);

        }

        @Override
        public void onExit() {
            if (AdManager.getInstance().isTrackingDisabled()) {
                return;
            }
            // Exiting ends the session with source 1, which also rotates sessionId.
            endSession(sessionId, 1);
        }
    };

    // Marks the session started before checking for a tracker, so a second startSession is blocked
    // even when nothing was dispatched. The Bundle2 carries the given timestamp and the type as
    // "source".
    public static void notifyStarted(String token, long timestamp, int type) {
        sessionStarted.set(true);
        if (type == 2) {
            resumeFlag.set(true);
        }
        SessionTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            // 创建一个新的 Bundle，并填充数据
            Bundle2 timeEvent = new Bundle2(timestamp);
            timeEvent.put("source", type);
            //这个token其实是sessionId
            callbackTracker.dispatch(token, SessionState.STARTED, timeEvent);
        }
    }


    // After dispatching END, it clears sessionStarted and generates a new id and saves it. The
    // next startSession therefore runs under the new, non-empty id and does not call
    // loadSessionId.
    public static void endSession(String token, int type) {
        SessionTracker callbackTracker = getTracker();
        if (callbackTracker != null) {

            Bundle2 timeEvent = new Bundle2(System.currentTimeMillis());
            timeEvent.put("source", type);
            callbackTracker.dispatch(token, SessionState.END, timeEvent);

        }
        sessionStarted.set(false);
        sessionId = UUID.randomUUID().toString();
        saveSessionId(sessionId);

    }


    // For type 1, the timestamp is ClockSourceImpl's start time instead of now. Right after
    // STARTED, the current app state is reported as background, or as foreground with source 1.
    // Other types rely on later lifecycle callbacks.
    public static void startSession(int type) {
        if (sessionStarted.get()) {
            return;
        }

        if (TextUtils.isEmpty(sessionId)) {
            sessionId = loadSessionId();
        }

        long timeStamp = System.currentTimeMillis();
        SessionTracker callbackTracker = getTracker();
        callbackTracker.bindSlot(sessionId, AdSdkHolder.getAppSlotId());
        callbackTracker.addListener(sessionId, new SessionListener());
        if (type == 1) {
            timeStamp = ClockSourceImpl.getInstance().getStartTime();
        }

        notifyStarted(sessionId, timeStamp, type);

        if (type == 1) {
            boolean background = AdManager.getInstance().getAppState().isBackground();
            if (background) {
                background(sessionId);
            } else {
                foreground(sessionId, 1);
            }
        }
    }

    public static void foreground(String token, int type) {
        SessionTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            Bundle2 timeEvent = new Bundle2(System.currentTimeMillis());
            timeEvent.put("source", type);
            callbackTracker.dispatch(token, SessionState.FOREGROUNDED, timeEvent);
        }
    }

    public static void background(String token) {
        SessionTracker callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, SessionState.BACKGROUNDED);
        }
    }


    public static SessionTracker getTracker() {
        return (SessionTracker) ContextFactory.create(4);
    }


    // Reuses a non-empty String in slot 2 of the service. An empty or non-String slot is replaced
    // by a new UUID that is written back. Without the service a UUID is generated but not stored,
    // so the result is never empty.
    private static String loadSessionId() {

        String result = null;
        RemoteSlots slots = (RemoteSlots) AutoServiceManager.getService("m_d_s");
        if (slots != null) {
            Object object = slots.getSlot(2);
            if (object instanceof String) {
                result = (String) object;
                if (TextUtils.isEmpty(result)) {
                    result = UUID.randomUUID().toString();
                    slots.setSlot(2, result);
                }
            } else {
                result = UUID.randomUUID().toString();
                slots.setSlot(2, result);
            }
        }

        if (TextUtils.isEmpty(result)) {
            result = UUID.randomUUID().toString();
        }


        return result;
    }


    // Does nothing when the service is absent, so the new id then lives only in memory.
    private static void saveSessionId(String sessionId) {
        RemoteSlots slots = (RemoteSlots) AutoServiceManager.getService("m_d_s");
        if (slots != null) {

            slots.setSlot(2, sessionId);

        }
    }


}

/*
 * Measures how long feed videos play and how long landing pages stay open for each request id, and
 * reports those durations as events. trackFeedEvent and trackLandingEvent filter incoming actions
 * and post them to the main handler, so dispatchEvent and its session maps run on that handler's
 * thread. A start action creates or restarts a LandingSession, pause and continue adjust it, and a
 * finish action removes it and reports its duration through reportPlayEvent. The singleton listens
 * for app lifecycle events and records the last resume time, which every duration computation
 * receives.
 */
package com.lorradex.tracking;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.analytics.EventReporter;
import com.lorradex.analytics.MainHandler;
import com.mobilead.lifecycle.AppLifecycleMonitor;
import com.mobilead.manager.AdManager;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.stats2.StatsReporter;
import com.lorradex.usage.LandingSession;
import com.mobilead.util.AdFieldExtractor;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能上报聚合
 * 统计 feed 视频播放时长与落地页停留时长并上报
 */
@Metadata2(data = {0, 1, 1552, 17})
public class FeatureTracker implements AppLifecycleMonitor.Listener {

    // Volatile so that the double-checked locking in getInstance publishes a fully built instance
    // to other threads.
    public static volatile FeatureTracker instance;

    private FeatureTracker() {
        // Registering here means onResume on this instance keeps resumeTime current for duration
        // computations.
        AdManager.get().getLifecycleMonitor().addListener(this);
    }

    public static FeatureTracker getInstance() {
        // The first check skips the lock once an instance exists; the second check, inside the
        // lock, stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (FeatureTracker.class) {
                if (instance == null) {
                    instance = new FeatureTracker();
                }
            }
        }
        return instance;
    }

    // Elapsed-realtime of the last app resume, 0 until onResume runs; it is passed to
    // computeDuration when a session finishes.
    public long resumeTime;

    // Open feed play sessions keyed by request id, kept from play_start until feed_over or
    // feed_break removes them.
    public final HashMap<String, LandingSession> feedSessions = new HashMap<>();
    // Open landing-page sessions keyed by request id, kept from landingStart until landingFinish
    // removes them.
    public final HashMap<String, LandingSession> landingSessions = new HashMap<>();

    // Does nothing for an empty action or vid, when feature reporting is off, or for any action
    // other than the five feed ones; vid is checked but not forwarded.
    public void trackFeedEvent(final String action, final String vid, final String reqId, final JSONObject adInfo, final String adInfoStr) {
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(vid)) {
            return;
        }
        if (!AdSdkContext.getSharedHelper().isFeatureReportEnabled()) return;
        //播放feed动作，直接丢主线程分发
        switch (action) {
            case "play_start":
            case "feed_pause":
            case "feed_break":
            case "feed_continue":
            case "feed_over":
                // Without a main handler the event is dropped silently.
                if (MainHandler.getHandler() != null) {
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int adSlotType = 0;
                                // An explicit reqId wins; otherwise req_id comes from the ad info,
                                // and the JSONObject form is preferred over the string form.
                                String needReportReqId = reqId;
                                if (adInfo != null) {
                                    if (TextUtils.isEmpty(reqId)) {
                                        needReportReqId = adInfo.optString("req_id");
                                    }
                                    adSlotType = adInfo.optInt("ad_slot_type", 0);
                                } else if (adInfoStr != null) {
                                    // A malformed adInfoStr throws here; the catch below reports
                                    // it instead of letting it reach the handler.
                                    JSONObject adInfoObj = new JSONObject(adInfoStr);
                                    if (TextUtils.isEmpty(reqId)) {
                                        needReportReqId = adInfoObj.optString("req_id");
                                    }
                                    adSlotType = adInfoObj.optInt("ad_slot_type", 0);
                                }
                                // Events with no request id, or with ad_slot_type missing or 0,
                                // are not dispatched; for example, ad info holding only req_id
                                // "r1" yields slot type 0 and is dropped.
                                if (!TextUtils.isEmpty(needReportReqId) && adSlotType != 0) {
                                    dispatchEvent(action, needReportReqId, adSlotType);
                                }
                            } catch (Exception e) {
                                StatsReporter.reportException("s_feature_data_v2", null, e);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    // Accepts only the four landing actions and posts them to the main handler, taking the request
    // id from data.getReqId and the slot type from AdFieldExtractor.
    public void trackLandingEvent(final String action, AdData data) {
        if ("landingStart".equals(action) || "landingFinish".equals(action)
                || "landingContinue".equals(action) || "landingPause".equals(action)) {
            if (data == null) return;
            if (MainHandler.getHandler() != null) {
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Data without an ad id is ignored.
                        if (data != null && !TextUtils.isEmpty(data.getAdId())) {
                            int adSlotType = AdFieldExtractor.getAdSlotType(data);
                            dispatchEvent(action, data.getReqId(), adSlotType);
                        }
                    }
                });
            }
        }
    }

    // Start actions create or restart a session; pause and continue act only on an existing one.
    // Finish actions remove the session before reporting, so a second finish for the same id
    // reports nothing.
    private void dispatchEvent(String action, String reqId, int adSlotType) {
        switch (action) {
            case "play_start":
                if (!TextUtils.isEmpty(reqId)) {
                    LandingSession session = feedSessions.get(reqId);
                    if (session == null) {
                        session = new LandingSession();
                        feedSessions.put(reqId, session);
                    }
                    // A repeated play_start for a known id calls start again on the same session
                    // object instead of replacing it.
                    session.start(SystemClock.elapsedRealtime());
                }
                break;
            case "landingStart":
                if (!TextUtils.isEmpty(reqId)) {
                    LandingSession session = landingSessions.get(reqId);
                    if (session == null) {
                        session = new LandingSession();
                        landingSessions.put(reqId, session);
                    }
                    session.start(SystemClock.elapsedRealtime());
                }
                break;
            case "feed_pause": {
                if (!TextUtils.isEmpty(reqId)) {
                    LandingSession session = feedSessions.get(reqId);
                    if (session != null) {
                        session.pause(SystemClock.elapsedRealtime());
                    }
                }
            }
            break;
            case "landingPause": {
                if (!TextUtils.isEmpty(reqId)) {
                    LandingSession session = landingSessions.get(reqId);
                    if (session != null) {
                        session.pause(SystemClock.elapsedRealtime());
                    }
                }
            }
            break;
            case "feed_continue": {
                if (!TextUtils.isEmpty(reqId)) {
                    LandingSession session = feedSessions.get(reqId);
                    if (session != null) {
                        session.resume(SystemClock.elapsedRealtime());
                    }
                }
            }
            break;
            case "landingContinue": {
                if (!TextUtils.isEmpty(reqId)) {
                    LandingSession session = landingSessions.get(reqId);
                    if (session != null) {
                        session.resume(SystemClock.elapsedRealtime());
                    }
                }
            }
            break;
            case "feed_over":
            case "feed_break": {
                if (!TextUtils.isEmpty(reqId)) {
                    // The session is removed before its state is checked, so an invalid session is
                    // discarded without a report.
                    LandingSession session = feedSessions.remove(reqId);
                    if (session != null && session.getState() != LandingSession.STATE_INVALID) {
                        session.finish(SystemClock.elapsedRealtime());
                        // This reads elapsedRealtime again after finish, so the end time given
                        // here can differ slightly from the one given to finish.
                        long duration = session.computeDuration(resumeTime, SystemClock.elapsedRealtime());
                        // feed_over and feed_break both report as video_play_end.
                        reportPlayEvent("video_play_end", duration, reqId, adSlotType);
                    }
                }
            }
            break;
            case "landingFinish": {
                if (!TextUtils.isEmpty(reqId)) {
                    LandingSession session = landingSessions.remove(reqId);
                    if (session != null && session.getState() != LandingSession.STATE_INVALID) {
                        session.finish(SystemClock.elapsedRealtime());
                        long duration = session.computeDuration(resumeTime, SystemClock.elapsedRealtime());
                        reportPlayEvent("landing_finish", duration, reqId, adSlotType);
                    }
                }
            }
            break;
        }
    }

    // Builds a JSON object with duration and an ad_info object holding req_id and ad_slot_type;
    // for example, 1500, "r1" and 3 give
    // {"duration":1500,"ad_info":{"req_id":"r1","ad_slot_type":3}}. Any failure goes to
    // StatsReporter instead of propagating.
    private void reportPlayEvent(String event, long duration, String reqId, int adSlotType) {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("duration", duration);
            JSONObject adInfo = new JSONObject();
            adInfo.putOpt("req_id", reqId);
            adInfo.putOpt("ad_slot_type", adSlotType);
            json.putOpt("ad_info", adInfo);
            EventReporter.reportEventWithInfo(event, json);
        } catch (Throwable e) {
            StatsReporter.reportException("s_feature_data_v2", null, e);
        }
    }

    @Override
    public void onResume() {
        // While tracking is disabled, resumeTime keeps its older value, and later durations use
        // that value.
        if (AdManager.get().isTrackingDisabled()) return;
        resumeTime = SystemClock.elapsedRealtime();
    }

    // Pause, stop and start leave the tracker untouched; only resume feeds duration computation.
    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }
}

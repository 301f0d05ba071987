/*
 * Picks the shake sensitivity and jump type for a native ad from a list of timed delay segments,
 * using how long the ad has been shown. A DelaySegmentSession stored on the ad through
 * setMediaInfo supplies that elapsed time; without one, the elapsed time reads as 0. startSession
 * replaces any old session, and endSession destroys it and clears the ad's hasVideoCover flag.
 * evaluate looks up the segment covering the elapsed time and falls back to the ad's interact info
 * when none matches. resolveSensitivity then chooses between the regular and the first-shake
 * value, tracking the first shake per slot and day in preferences.
 */
package com.talnobex.ixvovo.openadsdk.delay;

import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.common.NativeAdUtils;
import com.talnobex.ixvovo.openadsdk.entity.insight.AdInteractInfo;
import com.talnobex.ixvovo.openadsdk.entity.insight.DelaySegmentResult;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import com.talnobex.ixvovo.openadsdk.util.PreferenceHelper;

import java.util.Calendar;
import java.util.List;

public final class DelaySegmentHelper {
    /**
     * Result of evaluate; start and end are -1 when no segment covered the elapsed time.
     */
    public final static class SegmentDecision {
        public float sensitivity;
        public boolean firstShake;
        // true when no segment matched and the outer interact info was used
        public boolean outerFallback;
        public long start;
        public long end;
    }
    /**
     * Does nothing when the ad has no segments, so any session already on the ad is left in place
     * in that case.
     */
    public static void startSession(final NativeAdImpl ad, final Runnable callback) {
        if (ad == null || !hasSegments(ad)) {
            return;
        }
        // Destroys a previous session first so its posted tasks cannot keep firing alongside the
        // new one.
        clearSession(ad);
        DelaySegmentSession session = new DelaySegmentSession(ad);
        ad.setMediaInfo(session);
        SdkLogger.logDebug("DelaySegmentHelper", "创建分段会话: 当天首次=" + ad.hasVideoCover());
        session.start(callback);
    }

    /**
     * Resetting hasVideoCover makes the next session check the per-day record again instead of
     * reusing the first-shake value.
     */
    public static void endSession(NativeAdImpl ad) {
        if (ad == null) {
            return;
        }
        clearSession(ad);
        if (ad.hasVideoCover()) {
            ad.setHasVideoCover(false);
        }
    }

    public static float getSensitivity(NativeAdImpl ad, String spaceId) {
        return evaluate(ad, spaceId).sensitivity;
    }

    /**
     * Example with segments [0,2000) and [2000,5000): at 3000 ms the second segment matches, its
     * sensitivity becomes the base value and its afexsType the first-shake value.
     */
    public static SegmentDecision evaluate(NativeAdImpl ad, String spaceId) {
        long currentTime = getElapsed(ad);
        List<DelaySegmentResult> segments = NativeAdUtils.getDelaySegments(ad);
        DelaySegmentResult segment = DelaySegments.findSegment(segments, currentTime);
        SegmentDecision decision = new SegmentDecision();
        decision.start = segment == null ? -1L : segment.getStart();
        decision.end = segment == null ? -1L : segment.getEnd();
        decision.outerFallback = (segment == null);

        if (segment == null) {
            // Without interact info the result is sensitivity 0 and no first shake.
            AdInteractInfo interactInfo = ad.getInteractInfo();
            if (interactInfo == null) {
                decision.sensitivity = 0.0f;
                decision.firstShake = false;
                return decision;
            }
            // A one-element array serves as an out parameter, so resolveSensitivity can report the
            // first-shake choice alongside the returned float.
            boolean[] goodJudge = new boolean[1];
            float base = AdUtils.parseFloatOrZero(interactInfo.getSensitivity());
            float first = AdUtils.parseFloatOrZero(interactInfo.getFirstSensitivity());
            decision.sensitivity = resolveSensitivity(ad, spaceId, base, first, goodJudge);
            decision.firstShake = goodJudge[0];
        } else {
            boolean[] goodJudge = new boolean[1];
            float base = AdUtils.parseFloatOrZero(segment.getSensitivity());
            float first = AdUtils.parseFloatOrZero(segment.getAfexsType());
            decision.sensitivity = resolveSensitivity(ad, spaceId, base, first, goodJudge);
            decision.firstShake = goodJudge[0];
        }
        return decision;
    }

    /**
     * Starts from getAdHeight and replaces it with the segment's ajdcsType only when a segment
     * covers the elapsed time.
     */
    public static int getJumpType(NativeAdImpl ad) {
        int jumpType = NativeAdUtils.getAdHeight(ad);
        if (hasSegments(ad)) {
            long currentTime = getElapsed(ad);
            List<DelaySegmentResult> segments = NativeAdUtils.getDelaySegments(ad);
            DelaySegmentResult segment = DelaySegments.findSegment(segments, currentTime);
            if (segment != null) {
                jumpType = segment.getAjdcsType();
            }
        }
        return jumpType;
    }

    // The first-shake sensitivity applies once per slot per day; otherwise the regular one is used.
    public static float resolveSensitivity(NativeAdImpl ad, String spaceId, float sensitivity, float firstSensitivity, boolean[] goodJudge) {
        // A null slot id becomes "", so all such calls share the key "_sensitivity_time".
        String safeSpaceId = spaceId != null ? spaceId : "";
        if (firstSensitivity > 0 && AdUtils.isDeeplinkValid(ad)) {
            // Once this ad has been granted the first-shake value, it keeps getting it until
            // endSession clears the flag, across segment changes.
            if (ad.hasVideoCover()) {
                goodJudge[0] = true;
                return firstSensitivity;
            }
            boolean first = isFirstToday(safeSpaceId);
            if (first) {
                // Stores today's day of year under the slot key, so later calls for this slot on
                // the same day get the regular value.
                PreferenceHelper.putLong(safeSpaceId + "_sensitivity_time", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                ad.setHasVideoCover(true);
                goodJudge[0] = true;
                return firstSensitivity;
            }
            goodJudge[0] = false;
            return sensitivity;
        }
        goodJudge[0] = false;
        return sensitivity;
    }

    public static long getElapsed(NativeAdImpl ad) {
        DelaySegmentSession session = ad.getMediaInfo();
        if (session == null) {
            return 0;
        }
        return session.getElapsedMs();
    }

    public static void clearSession(NativeAdImpl ad) {
        DelaySegmentSession session = ad.getMediaInfo();
        if (session == null) {
            return;
        }
        session.destroy();
        ad.setMediaInfo(null);
    }

    public static boolean hasSegments(NativeAdImpl ad) {
        return DelaySegments.isNonEmpty(NativeAdUtils.getDelaySegments(ad));
    }

    /**
     * Only the day of year is compared, with no year; any stored value different from today counts
     * as first.
     */
    public static boolean isFirstToday(String spaceId) {
        String safeSpaceId = spaceId != null ? spaceId : "";
        final int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        long recordedDay = PreferenceHelper.getLongValue(safeSpaceId + "_sensitivity_time");
        return recordedDay != today;
    }
}

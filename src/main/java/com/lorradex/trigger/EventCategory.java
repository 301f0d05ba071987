/*
 * Maps an event type string to a coarser category name by exact, case-sensitive match; unlisted
 * types and null give null.
 */
package com.lorradex.trigger;

import com.lorradex.meta.Metadata2;

@Metadata2(data = {0, 1, 0x256, 0x11})
public final class EventCategory {
    public static String categoryOf(String eventType) {
        // Switching on a null String throws NullPointerException, so null is returned before the
        // switch.
        if (eventType == null) return null;
        switch (eventType) {
            case "tap":
            case "longTap":
            case "slide":
            case "touchStart":
            case "touchEnd":
                return "gesture";
            case "appLifecycle":
            case "foreground":
            case "background":
                return "appLifecycle";
            case "webViewLifeCycle":
                return "webView";
            case "Lottie://state":
            case "animateState":
                return "animation";
            case "videoProgress":
            case "videoState":
                return "video";
            case "timer":
            case "tick":
                return "timer";
            case "shake":
            case "twist":
                return "sensor";
            case "visible":
            case "invisible":
            case "adViewVisible":
                return "pageVisibility";
            case "downloadStatus":
                return "download";
            case "stateChange":
                return "state";
            // timerState joins timer and tick in the timer category, so three event types map to
            // it.
            case "timerState":
                return "timer";
        }
        return null;
    }
}

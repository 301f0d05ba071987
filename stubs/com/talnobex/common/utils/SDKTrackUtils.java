// Stand-in for the event store of the ad SDK copy under com/talnobex (not served by any registry): tracked events wait in memory until
// the next batch report takes them.
package com.talnobex.common.utils;

import android.content.Context;

import com.talnobex.common.bean.SdkTrackEventBean;

import java.util.concurrent.ConcurrentHashMap;

public final class SDKTrackUtils {
    private static final SDKTrackUtils INSTANCE = new SDKTrackUtils();
    private final ConcurrentHashMap<String, SdkTrackEventBean> events = new ConcurrentHashMap<>();

    private SDKTrackUtils() {
    }

    public static SDKTrackUtils getInstance() {
        return INSTANCE;
    }

    /** Stores an event under its key. */
    public static void dexa(String key, SdkTrackEventBean event, Context context) {
        if (key != null && event != null) {
            INSTANCE.events.put(key, event);
        }
    }

    /** A copy of the stored events. */
    public ConcurrentHashMap<String, SdkTrackEventBean> getSdkTrackReportBeanMap(Context context) {
        return new ConcurrentHashMap<>(events);
    }

    public void cleanSdkTrackReportBean(Context context) {
        events.clear();
    }
}

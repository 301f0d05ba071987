/*
 * Callback contract for logging ad requests, ad events, errors, exceptions, metrics and reports,
 * most of them tied to a Request2. Implementers must supply the seven abstract methods, while
 * onAdRequest, onAdEvent and logTagged default to doing nothing and need overriding only when
 * those events matter.
 */
package com.lorradex.autoservice;

import com.lorradex.event.AdEvent;
import com.lorradex.event.AdRequestEvent;

public interface LogListener {
    default void onAdRequest(AdRequestEvent event) {
    }

    default void onAdEvent(AdEvent event) {
    }

    void logError(int code, String message, Throwable throwable);

    void logFailure(Request2 adInfo, int errorCode, String message, Throwable throwable);

    default void logTagged(Request2 adInfo, String tag, int eventCode) {
    }

    void logException(String message, Throwable throwable);

    void logEvent(Request2 adInfo, int eventCode, Object extra1, Object extra2);

    void logRequest(Request2 adInfo, Object success, Object platformInfo, boolean isShow, org.json.JSONObject payload, Throwable throwable);

    void logMetric(String metricId, Object value1, int intParam, int eventCode);

    void logReport(String event, Object auiObject, int num, String alert, String message, long cost);
}

/*
 * Packs a listener's class name, a throwable's stack trace and a combined type label into a JSON
 * object and sends it to the shared ErrorReporter under a fixed event name. putOpt drops null
 * entries, and any failure while building or sending is swallowed.
 */
package com.lorradex.context;

import android.text.TextUtils;
import android.util.Log;

import com.lorradex.image2.ErrorReporter;

import org.json.JSONObject;

import unnamed.CommonHelpers;

public class ExceptionReporter {
    public static void reportException(ContextListener<?> listener,
                                       Throwable throwable,
                                       String type,
                                       String subType) {
        try {
            JSONObject data = new JSONObject();
            data.putOpt("exception_class", listener != null ? listener.getClass().getName() : null);
            data.putOpt("exception_detail", throwable != null ? Log.getStackTraceString(throwable) : null);
            data.putOpt("l_type", combineType(type, subType));
            ErrorReporter.getInstance().report("tt_lifecycle_monitor", data);
        } catch (Throwable ignored) {
        }

    }

    private static String combineType(String type, String subType) {
        // An empty subType leaves type unchanged.
        return TextUtils.isEmpty(subType) ? type : CommonHelpers.joinStrings(type, "_", subType);
    }
}

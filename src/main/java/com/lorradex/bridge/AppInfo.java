/*
 * Read-only contract for an app entry's identifiers, status flags, token, extra values, a JSON
 * form and a nested Info.
 */
package com.lorradex.bridge;

import java.util.Map;

import org.json.JSONObject;

public interface AppInfo {

    String getKey();

    String getId();

    boolean isEnabled();

    boolean isSecure();

    boolean isClosed();

    boolean isReady();

    boolean isValid();

    String getToken();

    Map<String, Object> getExtras();

    JSONObject toJson();

    Info getInfo();
}

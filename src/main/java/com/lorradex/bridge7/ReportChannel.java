/*
 * Declares a reporting channel: session id and name, event and payload sending with JSON
 * parameters, byte transformation by mode, key building from a seed and nonce, listener
 * attachment, flush and close.
 */
package com.lorradex.bridge7;

import com.lorradex.report.ReportListener;

import org.json.JSONObject;

public interface ReportChannel {
    String getSessionId();

    void flush();

    byte[] transform(byte[] input, int mode);

    boolean isReady();

    void sendEvent(String eventName, JSONObject params);

    String getName();

    void attachListener(ReportListener listener);

    void sendPayload(String payload, JSONObject headers);

    String buildKey(String seed, String nonce);

    String setMode(boolean enabled);

    void close();
}

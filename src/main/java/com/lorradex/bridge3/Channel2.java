/*
 * Declares a channel's identity and state queries, requests that report through a ResultInfo with
 * optional JSON parameters, message sending, and access to a SettingsReader.
 */
package com.lorradex.bridge3;

import com.lorradex.bridge7.SettingsReader;

import org.json.JSONObject;

public interface Channel2 {
    void close();

    String getChannelId();

    boolean isConnected();

    void request(boolean flag, ResultInfo resultInfo);

    void requestWithParams(boolean flag, ResultInfo resultInfo, JSONObject params);

    void sendMessage(String name, JSONObject data);

    SettingsReader getSettingsReader();

    String getName();

    int getState();

    boolean isReady();

    String getVersion();

    String getSource();

    String getTag();
}

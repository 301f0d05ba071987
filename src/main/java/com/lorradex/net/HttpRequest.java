/*
 * Declares a chainable request builder: most setters return an HttpRequest, flush and setCallback
 * return nothing, and getBody, getHeaders and getResponse read state back, while listen returns a
 * boolean.
 */
package com.lorradex.net;

import java.util.Map;

import org.json.JSONObject;

public interface HttpRequest {
    HttpRequest addHeader(String name, String value);

    HttpRequest clearCache();

    void flush();

    byte[] getBody();

    Map<String, Object> getHeaders();

    AppInfo getResponse();

    boolean listen(String url, Logger2 callback);

    HttpRequest putQuery(String key, String value);

    HttpRequest remove(String url);

    HttpRequest replace(String key, String value);

    void setCallback(Logger2 callback);

    HttpRequest setBody(byte[] body);

    HttpRequest setFile(String key, byte[] value);

    HttpRequest setHeader(String key, String value);

    HttpRequest setJson(JSONObject json);

    HttpRequest setParams(Map<String, Object> fields);

    /**
     * Takes the raw StreamParser type, so a parser of any result type is accepted.
     */
    HttpRequest setParser(StreamParser parser);

    HttpRequest setPart(String key, String value, byte[] bin);

    HttpRequest setPriority(int i);

    HttpRequest setTag(String key);

    HttpRequest setUrl(String url);
}

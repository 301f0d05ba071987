// Stand-in for the JSON helper of the ad SDK copy under com/talnobex (not served by any registry), on the served Gson.
package com.talnobex.common.utils;

import com.google.gson.Gson;

public final class GsonUtils {
    private static final GsonUtils INSTANCE = new GsonUtils();
    private final Gson gson = new Gson();

    private GsonUtils() {
    }

    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

package com.velvoto.crucio.network;

/**
 * The full address of an API path as the older ui/ screens hand it to their request clients: the
 * configured API host over https, the same as {@link com.velvoto.crucio.api.base.ApiUrl#toHttpsUrl}.
 * build, getUrl and buildUrl are the names those screens call it by. The path must start with a
 * slash.
 */
public final class ApiUrl {
    private ApiUrl() {
    }

    public static String build(String path) {
        return com.velvoto.crucio.api.base.ApiUrl.toHttpsUrl(path);
    }

    public static String getUrl(String path) {
        return build(path);
    }

    public static String buildUrl(String path) {
        return build(path);
    }
}

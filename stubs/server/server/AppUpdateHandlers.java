// Stand-in for the app's APK download host: the constants' apk_url (ConstantBean.apkUrl, "/d/android?c={CHANNEL}&v=
// {VERSION}&abi={ABI}", filled by resolveApkUrl), which AppRcUpdateActivity downloads with a plain OkHttpClient; the host
// is not the API server, so the request carries no API request signature and Server routes it here before that check.
// It answers the bytes of the build that the seed's "app_rc_builds" holds for that channel, version and ABI (the
// entry's "apk", Base64), or 404 when it holds none.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

import server.Server.Response;

final class AppUpdateHandlers {
    /** The download path on the apk_url's host (ConstantBean's default apk_url). */
    static final String PATH = "/d/android";

    private AppUpdateHandlers() {
    }

    /** The download route, or null when the route is not it. */
    static Response dispatch(Request req, Store store) {
        synchronized (store) {
            if (req.method.equals("GET") && req.path.equals(PATH)) {
                return download(req, store);
            }
        }
        return null;
    }

    private static Response download(Request req, Store store) {
        JsonArray builds = store.seed.has("app_rc_builds") ? store.seed.getAsJsonArray("app_rc_builds") : new JsonArray();
        for (JsonElement element : builds) {
            JsonObject build = element.getAsJsonObject();
            if (build.get("channel").getAsString().equals(req.param("c"))
                    && build.get("version_code").getAsString().equals(req.param("v"))
                    && build.get("abi").getAsString().equals(req.param("abi"))) {
                return Response.raw(Base64.getDecoder().decode(build.get("apk").getAsString()),
                        "application/vnd.android.package-archive");
            }
        }
        Response r = Response.error(404, "no build for c=" + req.param("c") + " v=" + req.param("v") + " abi=" + req.param("abi"));
        r.status = 404;
        return r;
    }
}

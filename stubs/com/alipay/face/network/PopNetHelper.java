// Stand-in for the face-verification SDK's request sender (com.alipay.face.network, not served by any registry):
// the identity server is not reachable from this build, so every request is answered with an error on the
// caller's callback and nothing is sent.
package com.alipay.face.network;

import com.veldavan.face.network.model.NetworkEnv;

import java.util.Map;

import calvatra.a_2;

public final class PopNetHelper {
    /** App key, app secret and host the next request is signed for (copied from the NetworkEnv by callers). */
    public static String a;
    public static String b;
    public static String c;

    /** Error code reported for every request in this build. */
    private static final int NOT_AVAILABLE = -1;

    private PopNetHelper() {
    }

    /** Whether the id may use the plain (non-secured) actions; here: no, so callers take the secured ones. */
    public static boolean c(String certifyId) {
        return false;
    }

    /** Sends an action to the server; here: answers "not available". */
    public static void d(NetworkEnv env, String action, String version, Map request, a_2 callback) {
        if (callback != null) {
            callback.onError(NOT_AVAILABLE, "not available", null, null);
        }
    }

    /** Re-sends a request to another url; here: answers "not available". */
    public static void e(String url, NetworkEnv env, String zimId, String zimToken, Map params, Object tag, a_2 callback) {
        if (callback != null) {
            callback.onError(NOT_AVAILABLE, "not available", tag, url);
        }
    }
}

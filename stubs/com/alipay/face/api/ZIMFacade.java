// Stand-in for the Alipay face verification SDK (not served by any registry): there is no camera flow, every verification ends cancelled (code 1003).
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZIMFacade {
    /** Result code handed back: the user left the verification. */
    public static final int CODE_CANCELLED = 1003;

    private final Handler handler = new Handler(Looper.getMainLooper());

    ZIMFacade() {
    }

    public static void install(Context context) {
    }

    /** The device description the verification server asks for, as JSON. */
    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject()
                    .put("deviceType", "android")
                    .put("deviceModel", Build.MODEL)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("appName", context.getPackageName())
                    .put("bioMetaInfo", "")
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, final ZIMCallback callback) {
        final ZIMResponse response = new ZIMResponse();
        response.code = CODE_CANCELLED;
        response.reason = "cancelled";
        response.msg = "face verification is not available";
        handler.post(() -> callback.response(response));
    }
}

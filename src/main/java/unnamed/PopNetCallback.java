/*
 * Wraps another a_2 network callback so that requests can fall back to a backup domain. Every
 * error is re-sent through PopNetHelper.e with a URL from the NetworkEnv. Successful responses
 * whose body signals a service problem are logged and re-sent the same way, and all other
 * successes go straight to the wrapped callback. The env, ids, token and params are kept only to
 * rebuild that retry.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.face.network.PopNetHelper;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.network.model.ZimResBase;

import java.util.Map;

public final class PopNetCallback implements calvatra.a_2 {
    public final calvatra.a_2 callback;

    public final NetworkEnv env;

    public final String zimId;

    public final String zimToken;

    public final Map params;

    public PopNetCallback(calvatra.a_2 callback, NetworkEnv env, String zimId, String zimToken, Map params) {
        this.callback = callback;
        this.env = env;
        this.zimId = zimId;
        this.zimToken = zimToken;
        this.params = params;
    }

    @Override
    public final void onError(int code, String message, Object requestTag, String url) {
        // For code -3, the backup is used only if USE_BACKUP_DOMAIN_WHEN_TIMEOUT is "1" (the
        // default "0" means off). For any other code, it is used unless NEED_BACKUP_URL is "0"
        // (the default "1" means on).
        boolean useBackup = code == -3 ? "1".equals(SharedPrefsHelper.getString("USE_BACKUP_DOMAIN_WHEN_TIMEOUT", "0")) : true ^ "0".equals(SharedPrefsHelper.getString("NEED_BACKUP_URL", "1"));
        NetworkEnv networkEnv = this.env;
        PopNetHelper.e(networkEnv.getValidUrl(url, useBackup, true), networkEnv, this.zimId, this.zimToken, this.params, requestTag, this.callback);
    }

    @Override
    public final void onSuccess(int code, String body, Object requestTag, String url) {
        String tag = PopNetHelper.a;
        // true when the response asks for a retry on the backup domain
        boolean needBackup;
        try {
            needBackup = TextUtils.isEmpty(body) || body.contains("\"Code\":\"ServiceUnavailable\"");
        } catch (Throwable unused) {
            this.callback.onSuccess(code, body, requestTag, url);
            return;
        }
        if (!needBackup) {
            try {
                ZimResBase zimResBase = null;
                try {
                    zimResBase = JSON.parseObject(body, ZimResBase.class);
                } catch (Throwable ignored) {
                }
                // A numeric Code of 500 or more triggers the fallback, except exactly 2003. For
                // example, "503" retries while "2003" and "200" pass through. A missing or
                // non-numeric Code throws inside the outer try, is swallowed, and passes through.
                if (zimResBase != null) {
                    int parseInt = Integer.parseInt(zimResBase.Code);
                    needBackup = parseInt >= 500 && 2003 != parseInt;
                }
            } catch (Throwable unused) {
            }
        }
        if (!needBackup) {
            this.callback.onSuccess(code, body, requestTag, url);
            return;
        }
        RecordService.getInstance().recordEvent(3, "domainException", "resContent", body, "url", url);
        NetworkEnv networkEnv = this.env;
        // This retry always asks getValidUrl with the backup flag false, whereas onError passes
        // the flag derived from the preferences.
        PopNetHelper.e(networkEnv.getValidUrl(url, false, true), networkEnv, this.zimId, this.zimToken, this.params, requestTag, this.callback);
    }
}

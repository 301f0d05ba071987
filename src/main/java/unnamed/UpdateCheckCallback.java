/*
 * Handles the HTTP response of an update check. On a successful response, it parses the JSON body
 * and reads a version, URL and checksum from it. When the integer under the first key is 0, and
 * PatchFileUtils.maxVersion of the version and the stored signature differs from that signature,
 * it starts a patch download. Transport errors, unsuccessful responses and any exception during
 * parsing or download are reported through ReportUtils.exReport with code 200015. Keys and
 * messages are decoded by StringDecryptor at the point of use.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.ReportUtils;
import com.talnobex.okhttp.callback.StringCallback;
import com.talnobex.okhttp.model.Response;

import java.util.Objects;

import org.json.JSONObject;

public final class UpdateCheckCallback extends StringCallback {
    public final Context context;
    public final String signature;

    public UpdateCheckCallback(Context context, String signature) {
        super();
        this.context = context;
        this.signature = signature;
    }

    @Override
    public final void onError(Response response) {
        // The exception text is appended only when both the response and its exception are
        // non-null; otherwise the decoded prefix is sent alone.
        String message = StringDecryptor.decryptString("epxompbe!gjmf!poFssps-") + (response != null && response.getException() != null ? response.getException().toString() : "");
        // All three report paths share this code and the same decoded tag.
        ReportUtils.exReport(context, 200015, StringDecryptor.decryptString("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), message);
    }

    @Override
    public final void onSuccess(Response response) {
        Context context = this.context;
        // A null or unsuccessful response goes to the else branch, where a null response is
        // reported as the text "null".
        if (response != null && response.isSuccessful()) {
            String signature = this.signature;
            int defaultValue = PatchFileUtils.DEFAULT_VALUE;
            try {
                String body = (String)response.body();
                // An empty body ends the call silently, without a report.
                if (!TextUtils.isEmpty(body)) {
                    JSONObject jsonObject = new JSONObject(body);
                    // A missing key or wrong type throws JSONException, which the outer catch
                    // reports. All three values must be present, even when the integer check fails
                    // later on version.
                    if (jsonObject.getInt(StringDecryptor.decryptString("sfu")) == 0) {
                        String version = jsonObject.getString(StringDecryptor.decryptString("wfstjpo"));
                        String url = jsonObject.getString(StringDecryptor.decryptString("epxompbeVsm"));
                        long checkSum = jsonObject.getLong(StringDecryptor.decryptString("difdlTvn"));
                        if (!TextUtils.isEmpty(version)) {
                            boolean needUpdate = false;
                            try {
                                String latestVersion = PatchFileUtils.maxVersion(version, signature);
                                // An update starts only when maxVersion returns something other
                                // than the current signature. Equal results download nothing.
                                if (!latestVersion.equals(signature)) {
                                    needUpdate = true;
                                }
                            } catch (Throwable e) {
                                // a failed comparison means no update
                            }

                            if (needUpdate) {
                                // Exceptions raised by the download fall into the outer catch and
                                // are reported like parse failures.
                                PatchFileUtils.downloadPatch(context, url, version, checkSum);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // The same text, with the full stack trace, goes to the debug log and to exReport.
                String message = StringDecryptor.decryptString("epxompbe!sftqpotf!gbjm-") + Log.getStackTraceString(e);
                DebugLog.common_w(message);
                ReportUtils.exReport(context, 200015, StringDecryptor.decryptString("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), message);
            }
        } else {
            StringDecryptor.decryptString("epxompbe!gjmf!gbjm-");
            Objects.toString(response);
            // String.valueOf turns a null response into "null", so this report never fails on a
            // null.
            String errorMessage = String.valueOf(response);
            ReportUtils.exReport(context, 200015, StringDecryptor.decryptString("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), errorMessage);
        }
    }
}

/*
 * Reads reporting instructions for one event from a download's JSON extra info and carries them
 * out. reportExtra picks the event's object (for example "install"), sends its "stat" array to
 * reportStats, which saves named key/value stats through DownloadUtils.saveStats, and sends its
 * "url" array to reportUrls, which fires HTTP GET or POST requests. For URLs that pass
 * isTrackedUrl, failed requests and response bodies with a nonzero "ret" are reported through
 * ErrorReporter, tagged with the pid and tpid from the top level of the same JSON. Parse errors
 * are caught, so reporting does not interrupt the caller.
 */
package com.talnobex.qy.download.ext;

import android.content.Context;
import android.text.TextUtils;

import com.talnobex.qy.common.report.ErrorReporter;
import com.talnobex.qy.download.util.DownloadUtils;
import com.talnobex.qy.download.dl.DownloadInfo;
import com.talnobex.qy.network.DownloadInfoRequest;
import com.talnobex.qy.network.ResponseCallback;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ComposeUtils;

public class DownloadStats {
    /**
     * Expects extra shaped like {"pid":..,"tpid":..,key:{"stat":[..],"url":[..]}}; pid and tpid
     * are read before object is replaced by the nested value because they sit at the top level. If
     * key is absent, nothing is reported.
     */
    public static void reportExtra(String key, Context context, DownloadInfo info) {
        String extra = info.getExtraInfo();
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject object = new JSONObject(extra);
                final String pid = object.optString("pid", "");
                final String tpid = object.optString("tpid", "");
                object = object.optJSONObject(key);
                if (object != null) {
                    reportStats(context, object.optJSONArray("stat"));
                    reportUrls(object.optJSONArray("url"), pid, tpid);
                }
            } catch (Exception e) {
                // Malformed extra JSON lands here, and then nothing is reported for this download.
                e.printStackTrace();
            }
        }
    }

    /**
     * Delegates to isGdtUrl, so the error follow-up in the callbacks and the flag passed to the
     * requests use the same host test.
     */
    public static boolean isTrackedUrl(String url) {
        return isGdtUrl(url);
    }

    public static boolean isGdtUrl(String url) {
        // True only for a non-empty url that contains the host substring anywhere; null and ""
        // give false.
        return !(TextUtils.isEmpty(url) || url.indexOf("gdt.qq.com") == -1);
    }

    /**
     * Element 0 is the stat name and each later element is "key>>value". For example,
     * ["dl","a>>1","b"] saves name "dl" with {a=1}, and "b" is dropped because its split has one
     * part. Segments after the second ">>" are ignored, and a repeated key keeps its last value.
     */
    public static void reportStats(Context context, JSONArray stats) {
        if (stats == null || stats.length() < 1) return;

        String name = stats.optString(0, "");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < stats.length(); i++) {
            if (i > 0) {
                String value = stats.optString(i, "");
                String[] kv = value.split(">>");
                if (kv.length > 1)
                    map.put(kv[0], kv[1]);
            }
        }
        DownloadUtils.saveStats(context, name, map);
    }

    /**
     * Picks a request per entry. "x>>U>>y" (exactly three parts) is a GET of U and y with no
     * follow-up. "post>>U" is a POST of U. Any other first part with two or four or more segments
     * is a GET of U. Entries without ">>" are skipped.
     */
    public static void reportUrls(JSONArray urls, final String pid, final String tpid) {
        if (urls == null || urls.length() < 1) return;

        for (int i = 0; i < urls.length(); i++) {
            String value = urls.optString(i, "");
            final String[] parts = value.split(">>");
            if (parts.length == 3) {
                // Both callbacks only defer to super, so the outcome of a three-part request is
                // never checked.
                new DownloadInfoRequest().get(parts[1], parts[2], new ResponseCallback<Object>() {

                    @Override
                    public void onFailure(Throwable t, int code, String msg) {
                        super.onFailure(t, code, msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                    }
                });
            } else if (parts.length > 1) {
                if ("post".equals(parts[0])) {
                    DownloadInfoRequest tmp = new DownloadInfoRequest();
                    // parts is final so the anonymous callback can still read parts[1] when the
                    // response arrives later.
                    tmp.post(parts[1], isGdtUrl(parts[1]), new ResponseCallback<Object>() {

                        @Override
                        public void onFailure(Throwable t, int code, String msg) {
                            super.onFailure(t, code, msg);
                            String url = parts[1];
                            // Failure on a tracked URL reports error 50031, with the HTTP code put
                            // into the message by ComposeUtils.concatInt.
                            if (isTrackedUrl(url))
                                new ErrorReporter(pid, tpid, 50031, ComposeUtils.concatInt(code, "API上报HTTP响应状态码非200错误: ")).report();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            super.onSuccess(data);
                            // Only tracked URLs have their response body passed on to the "ret"
                            // check.
                            if (isTrackedUrl(parts[1]))
                                reportResult(data.toString(), pid, tpid);
                        }
                    });
                } else {
                    DownloadInfoRequest tmp = new DownloadInfoRequest();
                    tmp.get(parts[1], isGdtUrl(parts[1]), new ResponseCallback<Object>() {

                        @Override
                        public void onFailure(Throwable t, int code, String msg) {
                            super.onFailure(t, code, msg);
                            String url = parts[1];
                            if (isTrackedUrl(url))
                                new ErrorReporter(pid, tpid, 50031, ComposeUtils.concatInt(code, "API上报HTTP响应状态码非200错误: ")).report();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            super.onSuccess(data);
                            if (isTrackedUrl(parts[1]))
                                reportResult(data.toString(), pid, tpid);
                        }
                    });
                }
            }
        }
    }

    public static void reportResult(String body, String pid, String tpid) {
        checkReturnCode(body, pid, tpid);
    }

    /**
     * A missing "ret" defaults to 0, so a body without it counts as success, and a non-JSON body
     * throws into the empty catch. For example, {"ret":-1} reports error 50030 with "-1" appended.
     */
    public static void checkReturnCode(String body, String pid, String tpid) {
        try {
            if (!TextUtils.isEmpty(body)) {
                JSONObject object = new JSONObject(body);
                int code = object.optInt("ret", 0);
                String msg = object.optString("msg", "");
                if (code != 0)
                    new ErrorReporter(pid, tpid, 50030, "API上报返回码非0错误: " + code).report();
            }
        } catch (Exception e) {
        }
    }
}

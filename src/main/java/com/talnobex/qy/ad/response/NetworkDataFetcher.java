/*
 * Fetches ads for one placement from the server and hands the result to an AdRequestListener. load
 * refreshes remote config, then either fails at once when AdEmptyChecker says to skip the
 * placement or sends a built request whose callback leads to handleResponse. handleResponse parses
 * the body and, when the response asks for merging, groups the ads by groupKey into AdGroup
 * objects; otherwise it reports the flat list. The notify methods clear the fetching flag that
 * load sets, and the static failWith and processResponse let outside code drive the failure and
 * parsing paths directly.
 */
package com.talnobex.qy.ad.response;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talnobex.qy.core.request.AdRequestBuilder;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdGroup;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.api.AdDataFetcher;
import com.talnobex.qy.core.api.AdParams;
import com.talnobex.qy.core.report.AdEmptyReporter;
import com.talnobex.qy.core.report.ErrorReporter;
import com.talnobex.qy.core.cache.AdEmptyChecker;
import com.talnobex.qy.network.DownloadInfoRequest;
import com.talnobex.qy.network.ResponseCallback;
import com.talnobex.qy.settings.RemoteConfigLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.HelperUtils;

public class NetworkDataFetcher implements AdDataFetcher {

    public Context context;
    /**
     * 1 while a load is in progress; load does nothing while it is 1.
     */
    public int fetching;
    public String placementId;
    public String placementKey;

    public int slotType;
    public int width;
    public int height;
    public int requestCount;
    public AdRequestListener listener;
    public int orientation;
    public int adType;
    public AdParams config;
    /**
     * Taken from SystemClock.elapsedRealtime, which does not follow wall-clock changes, so the
     * durations in the logs stay correct.
     */
    public long startTime;
    /**
     * 0 when the five-argument constructor is used; passed to the parser as is.
     */
    public int maxCount;

    public NetworkDataFetcher(Context context, String placementId, String placementKey,
                              int adType, AdRequestListener listener) {
        this(context, placementId, placementKey, adType, 0, listener);
    }

    public NetworkDataFetcher(Context context, String placementId, String placementKey,
                              int adType, int maxCount, AdRequestListener listener) {

        this.placementKey = placementKey;
        this.placementId = placementId;
        this.context = context;
        this.listener = listener;
        this
                .adType = adType;
        this.maxCount = maxCount;
    }

    /**
     * The values from setSlotType, setSize, setOrientation and setConfig are read in
     * handleResponse when the response arrives, not when load is called.
     */
    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }


    @Override
    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setConfig(AdParams config) {
        this.config = config;
    }

    @Override
    public void load() {
        if (fetching == 1) {
            return;
        }
        fetching = 1;
        startTime = SystemClock.elapsedRealtime();
        AdLogger.log(placementKey + " data fetch >>> time: " + startTime);
        // The config refresh starts on every load that passes the guard, before the skip check.
        new RemoteConfigLoader(context).refreshConfig();

        // When the check says skip, no request is sent: an empty-ad report goes out and the
        // listener gets error 40013 synchronously, inside load.
        if (AdEmptyChecker.shouldSkip(context, placementKey)) {
            new AdEmptyReporter(placementKey).report();
            AdLogger.log(placementKey + " data fetch failed-->4013");
            notifyFailure(new AdError2(40013, "广告返回为空！"));
        } else {
            final AdRequestBuilder requestBuilder = new AdRequestBuilder(placementKey, placementId);
            final String url = requestBuilder.buildUrl();
            // URL and body come from the same builder; the callback runs later, and fetching stays
            // 1 until it does.
            new DownloadInfoRequest().send(url, requestBuilder.buildBody().toString(),
                    new ResponseCallback<String>() {

                        @Override
                        public void onFailure(Throwable e, int code, String message) {
                            super.onFailure(e, code, message);
                            //记录请求异常
                            new ErrorReporter(placementKey, "", 30020,
                                    "网络异常: code:" + code + " message:" + message).report();
                            AdLogger.log(placementKey + " data fetch failed >>>" + code + " " + message + " "
                                    + "time: " + (SystemClock.elapsedRealtime() - startTime));
                            notifyFailure(new AdError2(30020,
                                    "网络异常: code:" + code + " message:" + message));
                        }

                        @Override
                        public void onSuccess(String response) {
                            AdLogger.logWithTag("server", response);
                            AdLogger.log(placementKey + " data fetch success >>> time: " +
                                    (SystemClock.elapsedRealtime() - startTime));
                            handleResponse(response);
                        }
                    });
        }
    }

    @Override
    public void release() {
    }

    private void handleResponse(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                //是否要合并请求结果
                JSONObject jsonObject = new JSONObject(response);
                int ps = jsonObject.optInt("ps", 0); //0 不合并 1 合并
                int st = jsonObject.optInt("st", 0);
                if (st <= 0) {
                    st = 1000; //不大于0时默认为1000
                }

                // pm equal to 1 sets matchFlag on every group; any other value, including a
                // missing key, leaves it false.
                int pm = jsonObject.optInt("pm", 0);
                // For placementId "5" merging is turned off whatever "ps" says, so that placement
                // always gets the flat list.
                if ("5".equals(placementId)) {
                    ps = 0;
                }
                final AdResponseParser responseParser =
                        new AdResponseParser("token", slotType,
                                orientation, adType, placementId, width, height, requestCount, maxCount, config);
                // The parser reads the full response text again; the JSONObject above is used only
                // for the merge fields.
                final List<AdRequest> ads = responseParser.parseAds(context, response);
                if (ads != null && ads.size() > 0) {
                    if (ps == 1) {
                        List<AdGroup> adGroups = groupByKey(st, pm, ads);
                        //如果合并请求成功，则通知出去
                        if (null != adGroups && !adGroups.isEmpty()) {
                            notifyGrouped(adGroups);
                            return;
                        }
                    }
                    // Reached when merging is off, or when groupByKey returned null or an empty
                    // list, so the ungrouped ads are still reported.
                    notifySuccess(ads);
                } else {
                    notifyFailure(new AdError2(50001, "后台数据错误: code:1 message:no ad"));
                }
            } else {
                // An empty body is treated like a body with no ads and gives error 50001.
                notifyFailure(new AdError2(50001, "后台数据错误: code:1 message:no ad"));
            }
        } catch (Throwable t) {
            // Malformed JSON or any Throwable from the parser ends up here as 50001, with the
            // throwable described in the message.
            notifyFailure(new AdError2(50001, HelperUtils.appendErrorMessage(t, new StringBuilder("后台数据错误: "))));
        }
    }

    /**
     * Gives outside code access to the private notifyFailure; like any failure it clears fetching.
     */
    public static void failWith(NetworkDataFetcher networkDataFetcher, AdError2 adError) {
        networkDataFetcher.notifyFailure(adError);
    }

    private void notifyFailure(AdError2 error) {
        if (null != listener) {
            listener.onFailed(error);
        }
        fetching = 0;
    }

    /**
     * Unlike the asset and cache sources, this keeps no list; the ads go straight to the listener.
     */
    private void notifySuccess(List<AdRequest> ads) {
        if (null != listener) {
            listener.onAdsLoaded(ads);
        }
        fetching = 0;
    }

    /**
     * Runs the private parsing path on a given string without a network request; it neither checks
     * nor sets fetching first.
     */
    public static void processResponse(NetworkDataFetcher networkDataFetcher, String response) {
        networkDataFetcher.handleResponse(response);
    }

    private void notifyGrouped(List<AdGroup> adGroups) {
        if (null != listener) {
            listener.onAdGroupsLoaded(adGroups);
        }
        // The flag is cleared after the callback, so a load() made inside onAdGroupsLoaded is
        // ignored.
        fetching = 0;
    }

    /**
     * Groups ads by groupKey and keeps their order within each group; the order of the groups
     * follows the HashMap and is not defined. For keys A, B, A the result is two groups, one
     * holding the first and third ad and one holding the second. Each group gets duration st (1000
     * when the response sent 0) and a matchFlag that is true only when pm is 1. Ads with a null
     * groupKey share one group because HashMap allows a null key.
     */
    private List<AdGroup> groupByKey(int st, int pm, List<AdRequest> ads) {
        try {
            HashMap<String, List<AdRequest>> map = new HashMap<>();
            for (AdRequest ad : ads) {
                List<AdRequest> items = map.get(ad.groupKey);
                if (null == items) {
                    items = new ArrayList<>();
                    items.add(ad);
                    map.put(ad.groupKey, items);
                } else {
                    items.add(ad);
                }
            }

            // Sized to the number of distinct keys, one AdGroup per key.
            List<AdGroup> groups = new ArrayList<>(map.size());
            for (List<AdRequest> items : map.values()) {
                AdGroup g = new AdGroup();
                g.duration = st;
                g.ads = items;
                g.matchFlag = (pm == 1);

                groups.add(g);
            }

            return groups;
        } catch (Throwable e) {
            //忽略
        }

        // Reached only after a Throwable; handleResponse then falls back to the ungrouped list.
        return null;
    }
}

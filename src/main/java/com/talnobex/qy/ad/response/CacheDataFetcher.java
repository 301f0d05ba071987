/*
 * Serves ads from JSON stored per slot in AdSettings. load fetches the stored string for slotKey
 * and, unlike the asset source, passes it to handleResponse unchanged. handleResponse parses it
 * with AdResponseParser and reports through notifySuccess or notifyFailure, and both of those
 * clear the fetching flag that load sets.
 */
package com.talnobex.qy.ad.response;

import android.content.Context;
import android.text.TextUtils;

import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.api.AdDataFetcher;
import com.talnobex.qy.cache.AdSettings;

import java.util.ArrayList;
import java.util.List;

import unnamed.HelperUtils;

//缓存中读取
public class CacheDataFetcher implements AdDataFetcher {
    public Context context;
    public String placementId;
    public String slotKey;
    public int requestCount;
    public int category;
    public int limit;
    public int pageIndex;
    public int adSpaceType;


    public String cachedJson;

    public int fetching;
    public AdRequestListener listener;

    /**
     * Every successful load appends its ads here and nothing in this class clears it, so it holds
     * the ads from all loads so far.
     */
    public List<AdRequest> adList = new ArrayList<>();


    public CacheDataFetcher(Context context, String placementId, String slotKey,
                            int limit, AdRequestListener listener) {
        this.placementId = placementId;
        this.slotKey = slotKey;
        this.limit = limit;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }


    @Override
    public void load() {
        // While a load is running, further calls return at once. fetching goes back to 0
        // through notifySuccess or notifyFailure, or when the cache entry is empty.
        if (fetching == 1) {
            return;
        }
        fetching = 1;

        AdLogger.log(slotKey + " data fetch >>> " + "time >>" + System.currentTimeMillis());

        // cachedJson keeps whatever the last lookup returned, including an empty value when the
        // slot has nothing stored.
        cachedJson = AdSettings.getSlotCache(slotKey);
        if (!TextUtils.isEmpty(cachedJson)) {

            AdLogger.logWithTag("sp", cachedJson);

            AdLogger.log(slotKey + " data fetch success >>> " + "time >>" + System.currentTimeMillis());
            // Called directly rather than through a callback, so the listener is notified before
            // load returns.
            handleResponse(cachedJson);
        } else {
            fetching = 0;
        }
    }

    @Override
    public void release() {

    }

    private void handleResponse(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                // The parser gets a fixed "token" label and this object's fields; category,
                // pageIndex and adSpaceType are never assigned in this class and stay 0 unless set
                // from outside.
                final AdResponseParser responseParser =
                        new AdResponseParser("token", requestCount,
                                category, limit, placementId, adSpaceType, pageIndex, 0);
                final List<AdRequest> ads = responseParser.parseAds(context, response);
                if (ads != null && ads.size() > 0) {
                    notifySuccess(ads);
                } else {
                    notifyFailure(new AdError2(50001, "后台数据错误: code:1 message:no ad"));
                }
            }
        } catch (Throwable t) {
            // Any Throwable from parsing, such as a malformed stored string, becomes error 50001
            // with the throwable's details appended to the message.
            notifyFailure(new AdError2(50001, HelperUtils.appendErrorMessage(t, new StringBuilder("后台数据错误: "))));
        }
    }

    public void notifyFailure(AdError2 error) {
        if (null != listener) {
            listener.onFailed(error);
        }
        fetching = 0;
    }

    public void notifySuccess(List<AdRequest> ads) {
        adList.addAll(ads);
        if (null != listener) {
            listener.onAdsLoaded(ads);
        }
        // Clearing the flag last means a load() started from inside a listener callback is
        // ignored.
        fetching = 0;
    }

}

/*
 * Serves ads from text bundled in the app's assets instead of from a server. load reads the asset,
 * writes the slot key under "p" and a fresh random UUID under "n", and passes the resulting JSON
 * to handleResponse. handleResponse parses it with AdResponseParser and reports through
 * notifySuccess or notifyFailure. The fetching flag is set in load and cleared by those two
 * methods or when the asset is empty, and it stops a second load from starting while one is
 * running.
 */
package com.talnobex.qy.ad.response;

import android.content.Context;
import android.text.TextUtils;

import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.api.AdDataFetcher;
import com.talnobex.qy.cache.AdFrequencyStore;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.factory.AssetReader;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.HelperUtils;

//从assets文件夹中读取
public class AssetDataFetcher implements AdDataFetcher {
    public Context context;
    public String placementId;
    public String slotKey;
    /**
     * Set through setRequestCount and passed to the parser; it is 0 if never set.
     */
    public int requestCount;
    /**
     * Nothing in this class assigns category, pageIndex or adSpaceType, so unless outside code
     * sets these public fields the parser receives 0 for each.
     */
    public int category;
    public int limit;
    public int pageIndex;
    public int adSpaceType;


    public String cachedJson;

    public int fetching;
    public AdRequestListener listener;

    /**
     * Every successful load appends its ads here and nothing in this class clears the list, so it
     * grows across loads.
     */
    public List<AdRequest> adList = new ArrayList<>();


    public AssetDataFetcher(Context context, String placementId, String slotKey,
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
        if (fetching == 1) {
            return;
        }
        fetching = 1;

        AdLogger.log(slotKey + " data fetch >>> " + "time>>" + System.currentTimeMillis());

        // Called on every load that gets past the guard, before the asset is read.
        AdFrequencyStore.setIsFirstTime("0");

        //从assets中读取
        cachedJson = AssetReader.readText(context, "lxkp2");
        try {
            if (!TextUtils.isEmpty(cachedJson)) {

                AdLogger.logWithTag("assets", cachedJson);

                JSONObject jsonObject = new JSONObject(cachedJson);
                // Both keys are written into the parsed copy, so each load yields a body carrying
                // this slot's key and a new random id even though the asset text is the same every
                // time.
                jsonObject.put("p", slotKey);
                jsonObject.put("n", String.valueOf(UUID.randomUUID()));

                AdLogger.logWithTag("assets new", jsonObject.toString());

                AdLogger.log(slotKey + " data fetch success>>> " + "time >>" + System.currentTimeMillis());
                handleResponse(jsonObject.toString());
            } else {
                // An empty asset ends the load without any listener callback; clearing the flag
                // lets a later call try again.
                fetching = 0;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void release() {

    }

    private void handleResponse(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                final AdResponseParser responseParser =
                        new AdResponseParser("token", requestCount,
                                category, limit, placementId, adSpaceType, pageIndex, 0);
                final List<AdRequest> ads = responseParser.parseAds(context, response);
                // A null or empty parse result is reported as error 50001, the same code a parse
                // exception gets.
                if (ads != null && ads.size() > 0) {
                    notifySuccess(ads);
                } else {
                    notifyFailure(new AdError2(50001, "后台数据错误: code:1 message:no ad"));
                }
            }
        } catch (Throwable t) {
            notifyFailure(new AdError2(50001, HelperUtils.appendErrorMessage(t, new StringBuilder("后台数据错误: "))));
        }
    }

    public void notifyFailure(AdError2 error) {
        if (null != listener) {
            listener.onFailed(error);
        }
        // The flag is cleared only after the listener returns, so a load() called from inside
        // onFailed or onAdsLoaded returns at once.
        fetching = 0;
    }

    public void notifySuccess(List<AdRequest> ads) {
        adList.addAll(ads);
        if (null != listener) {
            listener.onAdsLoaded(ads);
        }
        fetching = 0;
    }

}

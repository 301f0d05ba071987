/*
 * Adapts an AdSource to the AdSourceAdapter interface by forwarding calls and wrapping the model
 * objects it returns. Lists of ads and items are copied into new lists of AdWrapper or
 * AdItemWrapper, and null entries are dropped. A null source is tolerated throughout: callers get
 * an empty list, an EmptyAd or false, or the call has no effect.
 */
package com.lorradex.adwrapper;

import com.lorradex.adapi.Ad;
import com.lorradex.adapi.AdItem;
import com.lorradex.adbridge.AdConfig;
import com.lorradex.adbridge.AdItemWrapper;
import com.lorradex.adbridge.AdSourceAdapter;
import com.lorradex.adbridge.AdWrapper;
import com.lorradex.adbridge.EmptyAd;
import com.lorradex.admodel.AdInfo;
import com.lorradex.admodel.AdItemInfo;
import com.lorradex.adsource.AdSource;
import com.lorradex.meta.Metadata2;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AdSourceWrapper
 * @Description: 广告调度器wrapper
 */
@Metadata2(version = {0, 1, 561, 32})
public class AdSourceWrapper implements AdSourceAdapter {

    // May be null, and each method that uses it checks it first.
    public AdSource adManager;

    public AdSourceWrapper(AdSource adManager) {
        this.adManager = adManager;
    }

    @Override
    public void setHidden(boolean hidden) {

    }

    @Override
    public boolean isShown() {
        return false;
    }

    @Override
    public void setConfig(AdConfig adProperty) {

    }

    @Override
    public List<Ad> getAdList() {
        // A new list is built on every call, so callers can change it without affecting the
        // source's own list; a null list from the source gives an empty result.
        List<Ad> list = new ArrayList<>();
        if (adManager != null) {
            List<AdInfo> retList = adManager.getAdList();
            if (retList != null) {
                for(AdInfo adInfo : retList) {
                    if (adInfo != null) {
                        list.add(new AdWrapper(adInfo));
                    }
                }
            }
        }
        return list;
    }

    @Override
    public Ad getBestAd() {
        // Without a source an EmptyAd is returned, so this branch never yields null; with a
        // source, its answer is wrapped exactly as returned.
        return adManager != null ? new AdWrapper(adManager.getBestAd()) : new EmptyAd();
    }

    @Override
    public Ad getCurrentAd() {
        return adManager != null ? new AdWrapper(adManager.getCurrentAd()) : new EmptyAd();
    }

    @Override
    public List<Ad> getCachedAdList() {
        List<Ad> list = new ArrayList<>();
        if (adManager != null) {
            // Uses the same null handling as getAdList: for example, a cached list of a, null, b
            // becomes two wrappers, for a and b.
            List<AdInfo> retList = adManager.getCachedAdList();
            if (retList != null) {
                for(AdInfo adInfo : retList) {
                    if (adInfo != null) {
                        list.add(new AdWrapper(adInfo));
                    }
                }
            }
        }
        return list;
    }

    @Override
    public boolean isReady() {
        // Reports not ready when there is no source to ask.
        return adManager != null ? adManager.isReady() : false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void pause() {
        if (adManager != null) {
            adManager.pause();
        }
    }

    @Override
    public void resume() {
        if (adManager != null) {
            adManager.resume();
        }
    }

    @Override
    public List<AdItem> getItemList() {
        List<AdItem> list = new ArrayList<>();
        if (adManager != null) {
            // Items are wrapped in AdItemWrapper rather than AdWrapper, and null entries are
            // skipped in the same way.
            List<AdItemInfo> retList = adManager.getItemList();
            if (retList != null) {
                for(AdItemInfo itemInfo : retList) {
                    if (itemInfo != null) {
                        list.add(new AdItemWrapper(itemInfo));
                    }
                }
            }
        }
        return list;
    }

}

/*
 * Acts as the single process-wide ad manager. A holder class creates the instance the first time
 * it is used. Each createAdLoader call returns a new loader, bidding tokens come from the cache
 * manager, and the reported SDK version can be overridden by a stored preference.
 */
package com.talnobex.ixvovo.openadsdk.core;

import android.content.Context;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.IAdLoader;
import com.talnobex.ixvovo.openadsdk.api.IAdManager;
import com.talnobex.ixvovo.openadsdk.cache.AdCacheManager;
import com.talnobex.ixvovo.openadsdk.loader.OneAdLoader;
import com.talnobex.ixvovo.openadsdk.util.SharedPrefsReader;

public class AdManagerImpl implements IAdManager {
    public AdManagerImpl() {

    }

    /**
     * Holder idiom: the JVM initializes INSTANCE only when this class is first touched, so the
     * manager is built lazily and exactly once without explicit locking.
     */
    public static final class AdManagerHolder {
        public static final AdManagerImpl INSTANCE = new AdManagerImpl();

        public static AdManagerImpl getInstance() {
            return INSTANCE;
        }
    }

    public static AdManagerImpl getInstance() {
        return AdManagerHolder.getInstance();
    }

    /**
     * 获取广告实例
     */
    @Override
    public IAdLoader createAdLoader(Context context) {
        return new OneAdLoader();
    }

    /**
     * 获取biddingToken
     */
    @Override
    public String getBiddingToken(AdSlot slot) {
        return AdCacheManager.getInstance().getBiddingToken(slot);
    }

    @Override
    public String getSDKVersion() {
        // A non-empty stored value wins; a null or empty preference falls back to the built-in
        // constant below.
        String sdkVersion = SharedPrefsReader.getStringPref("custom_sdk_version");
        if (sdkVersion != null && !sdkVersion.isEmpty()) {
            return sdkVersion;
        }
        return "3.1.0.61_wm";
    }
}

/*
 * Caches FeatureSet strategies in a concurrent map keyed by name and version, on a lazily created
 * singleton. updateStrategies adds or replaces entries, and getStrategy reads them. When the cache
 * is empty, getStrategy first asks the shared helper to refresh, passing true only for
 * "c_s_s_plugin_up", and then looks up the map as it stands.
 */
package com.lorradex.stats;

import android.text.TextUtils;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.meta.Metadata2;
import com.lorradex.feature.FeatureSet;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 策略管理器
 */
@Metadata2(value = {0, 1, 52, 63})
public class StrategyManager {

    public static StrategyManager instance;

    public final Map<String, FeatureSet> strategies = new ConcurrentHashMap<>();

    private StrategyManager() {

    }

    public static StrategyManager getInstance() {
        if (instance == null) {
            synchronized (StrategyManager.class) {
                if (instance == null) {
                    instance = new StrategyManager();
                }
            }
        }
        return instance;
    }

    // ("s", 5) gives "s_5"; the version argument here is the strategy id that StrategyCalcCenter
    // extracts.
    private static String buildKey(String name, int ver) {
        return name + "_" + ver;
    }

    // An empty source or an empty list is ignored; a strategy with the same name and version as a
    // stored one replaces it.
    public void updateStrategies(String source, List<FeatureSet> strategies) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        if (strategies == null || strategies.isEmpty()) {
            return;
        }
        for (FeatureSet strategy : strategies) {
            if (strategy == null || TextUtils.isEmpty(strategy.getName())) {
                continue;
            }
            this.strategies.put(buildKey(strategy.getName(), strategy.getVersion()), strategy);
        }
    }

    /**
     * 取策略数据
     */
    public FeatureSet getStrategy(String name, int ver) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (strategies == null || strategies.size() == 0) {
            AdSdkContext.getSharedHelper().refresh("c_s_s_plugin_up".equals(name));
        }
        return strategies.get(buildKey(name, ver));
    }
}

/*
 * Keeps feature rule configs and named function configs in two concurrent maps on a lazily created
 * singleton, and derives a readiness flag from both. updateFeatures tags each incoming rule with
 * its owner and stores it by id. It also schedules a delayed expiry message on the main looper and
 * posts a load of the rule's saved buckets, which prunes old buckets through FeatureBucketDb and
 * passes the rest to EventSender. When an expiry message fires, EventSender is told and the next
 * expiry is scheduled from the stored config, so expiry repeats each window while the config
 * stays. The constructor registers a config listener that, on every change, flushes each
 * cross-session feature through EventSender on a background thread unless AdManager reports
 * disabled.
 */
package com.lorradex.stats;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorradex.analytics.MainHandler;
import com.lorradex.meta.Metadata2;
import com.lorradex.config.ConfigManager;
import com.lorradex.core.AdManager;
import com.lorradex.feature.FeatureFunctionConfig;
import com.lorradex.feature.FeatureRuleConfig;
import com.lorradex.feature.SessionConfig;
import com.lorradex.thread.ThreadUtils;
import com.lorradex.util.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Metadata2(value = {0, 1, 52, 20})
public class FeatureManager {
    private static final String TAG = "Tmee_TTFeatureSettings";
    // The handler acts only on this message code, and the message's obj carries the feature id so
    // removeMessages can target one feature.
    private static final int MSG_DATA_EXPIRED = 1;

    public static volatile FeatureManager instance;

    public Handler handler;
    // Volatile, so isReady on any thread sees the last value written by updateFeatureState.
    public volatile boolean hasFeatureData = false;

    // featureEntries is keyed by rule id; featureConfigs is keyed by the name given to
    // setFeatureConfigs.
    public Map<String, FeatureRuleConfig> featureEntries = new ConcurrentHashMap<>();
    public Map<String, List<FeatureFunctionConfig>> featureConfigs = new ConcurrentHashMap<>();

    // Only onChanged does work; the other three callbacks are empty.
    public ConfigManager.OnConfigListener listener = new ConfigManager.OnConfigListener() {
        @Override
        public void onReady() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onChanged() {
            if (AdManager.getInstance().isDisabled()) {
                return;
            }
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    // Each key is looked up again, and entries with no session config are skipped.
                    for (String key : featureEntries.keySet()) {
                        FeatureRuleConfig config = featureEntries.get(key);
                        if (config == null || config.getSessionConfig() == null) {
                            continue;
                        }
                        SessionConfig sessionConfig = config.getSessionConfig();
                        if (sessionConfig.isCrossSession()) {
                            EventSender.getInstance().flushFeature(key);
                        }
                    }
                }
            });
        }
        };

    // The expiry handler exists only when MainHandler is available; without it, expiry scheduling
    // is skipped, and cancelExpiry does nothing.
    private FeatureManager() {
        if (MainHandler.getInstance() != null) {
            // The handler is bound to MainHandler's looper, so expiry callbacks and rescheduling
            // run on that thread.
            handler = new Handler(MainHandler.getInstance().getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == MSG_DATA_EXPIRED && msg.obj instanceof String) {
                        String featureId = (String) msg.obj;
                        EventSender.getInstance().onFeatureExpired(featureId);
                        // schedule next expiry for this feature (if configured)
                        FeatureRuleConfig cfg = getFeature(featureId);
                        if (cfg != null) {
                            scheduleExpiry(cfg);
                        }
                    }
                }
            };
        }
        // The constructor runs once through getInstance, so the listener is added once.
        AdManager.getInstance().getConfigManager().addListener(listener);
    }

    // Double-checked lazy init; the field is volatile.
    public static FeatureManager getInstance() {
        if (instance == null) {
            synchronized (FeatureManager.class) {
                if (instance == null) {
                    instance = new FeatureManager();
                }
            }
        }
        return instance;
    }

    // An empty owner ignores the whole call, before anything is cancelled. Otherwise all pending
    // expiry messages are removed first, and only the configs in this list are scheduled again.
    public void updateFeatures(String owner, List<FeatureRuleConfig> list) {
        if (TextUtils.isEmpty(owner)) {
            return;
        }
        cancelExpiry();

        if (list != null) {
            for (FeatureRuleConfig config : list) {
                if (config == null || TextUtils.isEmpty(config.getId())) {
                    continue;
                }
                config.setOwner(owner);
                // A config with an id that is already stored replaces the earlier one.
                featureEntries.put(config.getId(), config);
                scheduleExpiry(config);
                loadFeatureFromLocal(config);
            }
        }
        updateFeatureState();
    }

    // Readiness is true if any rule named "feature_data_v2" reports its data ready. Failing that,
    // it is true if a "feature_data_v2" function config has an exclude value containing one of the
    // three substrings. For example, an exclude value "x_start_session" makes it ready.
    private void updateFeatureState() {
        boolean ready = false;
        for (FeatureRuleConfig config : featureEntries.values()) {
            if (config != null && "feature_data_v2".equals(config.getFeatureName()) && config.isDataReady()) {
                ready = true;
                break;
            }
        }

        if (!ready) {
            List<FeatureFunctionConfig> data = featureConfigs.get("feature_data_v2");
            if (data != null) {
                // The labelled break leaves both loops at the first matching value.
                found:
                for (FeatureFunctionConfig functionConfig : data) {
                    if (functionConfig == null || functionConfig.getExcludeValues() == null) {
                        continue;
                    }
                    for (String value : functionConfig.getExcludeValues()) {
                        if (value != null && (
                                value.contains("app_total_7_duration") ||
                                        value.contains("app_use_7_duration") ||
                                        value.contains("start_session")
                        )) {
                            ready = true;
                            break found;
                        }
                    }
                }
            }
        }

        // The flag is written once, after both checks, so readers never see a value from partway
        // through them.
        hasFeatureData = ready;
    }

    // Returns a copy, so callers can change the list without touching the map.
    public List<FeatureRuleConfig> getFeatures() {
        List<FeatureRuleConfig> list = new ArrayList<>();
        list.addAll(featureEntries.values());
        return list;
    }

    public FeatureRuleConfig getFeature(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return featureEntries.get(id);
    }

    // A null or empty list removes the name instead of storing it; both paths recompute readiness,
    // because the "feature_data_v2" entry feeds it.
    public void setFeatureConfigs(String name, List<FeatureFunctionConfig> itemModels) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (itemModels == null || itemModels.isEmpty()) {
            featureConfigs.remove(name);
            updateFeatureState();
            return;
        }
        featureConfigs.put(name, itemModels);
        updateFeatureState();
    }


    public List<FeatureFunctionConfig> getAllConfigs() {
        List<FeatureFunctionConfig> list = new ArrayList<>();
        for (List<FeatureFunctionConfig> list1 : featureConfigs.values()) {
            if (list1 != null && !list1.isEmpty()) {
                list.addAll(list1);
            }
        }
        return list;
    }

    public boolean isReady() {
        return hasFeatureData;
    }

    // Nothing is scheduled without a handler, when disabled, without a session config, when
    // windowStart is 0 or less, or for type "session". The delay is windowStart seconds in
    // milliseconds, so 3600 gives 3,600,000 ms.
    private void scheduleExpiry(FeatureRuleConfig config) {
        if (config == null || handler == null || AdManager.getInstance().isDisabled()) {
            return;
        }
        SessionConfig sessionConfig = config.getSessionConfig();
        if (sessionConfig == null || sessionConfig.getWindowStart() <= 0 || "session".equals(sessionConfig.getType())) {
            return;
        }
        String id = config.getId();
        // Any pending expiry for this id is cleared first, so rescheduling replaces it instead of
        // adding another.
        handler.removeMessages(MSG_DATA_EXPIRED, id);
        Message msg = Message.obtain();
        msg.what = MSG_DATA_EXPIRED;
        msg.obj = id;
        long delayMs = sessionConfig.getWindowStart() * 1000L;
        handler.sendMessageDelayed(msg, delayMs);
    }

    private void cancelExpiry() {
        if (handler == null) {
            return;
        }
        handler.removeMessages(MSG_DATA_EXPIRED);
    }

    // Runs on the MainHandler thread and only for cross-session rules with a positive windowEnd
    // and firstSeen. The current bucket index is the seconds since firstSeen divided by windowEnd.
    // For example, firstSeen 1,000,000, now 1,007,200 and windowEnd 3600 give 7200 / 3600 = 2, so
    // buckets below 2 are deleted and buckets 2 and above, in any group, are sent.
    private void loadFeatureFromLocal(FeatureRuleConfig config) {
        if (MainHandler.getInstance() == null) {
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (config == null) {
                        return;
                    }
                    SessionConfig sessionConfig = config.getSessionConfig();
                    if (sessionConfig == null || !sessionConfig.isCrossSession()) {
                        return;
                    }
                    String ruleId = config.getId();
                    long windowSize = sessionConfig.getWindowEnd();
                    long installTime = sessionConfig.getFirstSeen();
                    if (windowSize <= 0 || installTime <= 0 || TextUtils.isEmpty(ruleId)) {
                        return;
                    }
                    long nowBucket = (System.currentTimeMillis() / 1000 - installTime) / windowSize;
                    // 清理旧桶并查询
                    FeatureBucketDb.deleteBefore(ruleId, nowBucket);
                    // The upper bound of -1 means no limit; if nowBucket comes out negative, query
                    // drops the lower bound as well.
                    List<FeatureBucketDb.FeatureBucket> list = FeatureBucketDb.query(ruleId, null, nowBucket, -1);
                    if (list != null && !list.isEmpty()) {
                        EventSender.getInstance().sendFeatureBuckets(config, list);
                    }
                } catch (Throwable th) {
                    AppLog.logThrowable(TAG, "loadFeatureFromLocal error", th);
                }
            }
        });
    }
}

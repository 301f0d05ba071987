/*
 * Keeps per-ad traffic-mix tab configurations, keyed by a normalized trf_mix_url, in a six-entry
 * in-memory LruCache backed by a key-value store that also holds a comma-joined recency order.
 * prefetchTrafMix claims the key in pendingPrepares and posts a main-thread task; loadLruEntry
 * tries memory, then the store, and only then sends an HTTP request whose TrafMixLogCallback
 * decodes, caches, persists and evicts. Every one of these paths releases the pending key when it
 * ends. applyTrafMix reads the same caches without fetching, picks the best tab entry for the
 * request's top_page_name and t_name, and overlays its values onto the ad's creative and timing
 * settings. It writes a numeric outcome and per-field results into the JSON object passed in.
 * Stored values are the raw cypher-4 envelope, decoded again on each memory miss.
 */
package com.lorradex.showhistory;

import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;

import com.lorradex.cipher.CypherDecoder;
import com.lorradex.task.NamedTask;
import com.lorradex.http.HttpClient;
import com.lorradex.kvstore.SettingsLoader;
import com.lorradex.model2.AdData;
import com.lorradex.model2.AdCreativeHelper;
import com.lorradex.model2.AdDurationHelper;
import com.lorradex.model2.EndCardHelper;
import com.lorradex.model2.VideoAdHelper;
import com.lorradex.net.AppInfo;
import com.lorradex.net.Logger2;
import com.lorradex.nil.PlayConfig;
import com.lorradex.reg.RemotePrefsApi;
import com.lorradex.reg.RemotePrefsStore;
import com.lorradex.ad.AdSdkHolder;
import com.lorradex.meta.Metadata2;
import com.lorradex.thread.ThreadUtils;
import com.lorradex.util.UrlNormalizer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 混流数据内存缓存模块
 * <p>负责：</p>
 * <ul>
 *   <li>广告级混流配置 URL（trf_mix_url）读取</li>
 *   <li>混流配置拉取、解析、本地持久化与 LRU 淘汰</li>
 *   <li>根据 TopTabName / TabName 进行 Tab 匹配并应用到 Creative</li>
 *   <li>预拉取混流配置</li>
 * </ul>
 */
@Metadata2(value = {0, 1, 255, 57})
public class TrafMixCache {
    // Created once under the class lock by getInstance; volatile so other threads see a fully
    // built instance.
    public static volatile TrafMixCache instance;
    /** 混流配置最多保留项数（LRU 容量） */
    private static final int TRAFFIC_MIX_LRU_MAX = 6;
    /** 读写 LRU 顺序时的同步锁 */
    public static final Object lock = new Object();
    /** 未填写时的默认值 */
    private static final String MARK_EMPTY = " ";

    /** 混流配置内存缓存（key=标准化 trf_mix_url） */
    public static final LruCache<String, JSONArray> mixCache = new LruCache<>(6);
    /** 正在拉取混流配置的 key 集合（key=标准化 trf_mix_url，防重复拉取） */
    public static final Set<String> pendingPrepares = new HashSet<>();
    // Reserved store key for the recency order of cached URL keys, oldest first and newest last,
    // e.g. "k1,k2,k3" after touching k1, k2, k3 in that order.
    private static final String KEY_LRU_ORDER = "__trf_mix_lru_order";

    private TrafMixCache() {
    }

    // Double-checked locking: the outer check skips the lock once the instance exists, and the
    // inner check stops two racing threads from each creating one.
    public static TrafMixCache getInstance() {
        if (instance == null) {
            synchronized (TrafMixCache.class) {
                if (instance == null) {
                    instance = new TrafMixCache();
                }
            }
        }
        return instance;
    }

    // Starts a background load of the ad's tab configuration. Input is ignored without a
    // trf_mix_config, with a blank URL, or with a URL that normalizes to empty. It also returns
    // early when the configuration is already in memory or already being loaded.
    public void prefetchTrafMix(final AdData adData) {
        if (adData == null) {
            return;
        }
        JSONObject trafMixCfg = adData.getTrafMixConfig();
        if (trafMixCfg == null) {
            return;
        }
        final String trfMixUrl = trafMixCfg.optString("trf_mix_url");
        if (TextUtils.isEmpty(trfMixUrl)) {
            return;
        }
        // The normalized URL, not the raw one, keys the memory cache, the store, the recency order
        // and pendingPrepares, so two URLs that normalize alike share one entry.
        final String key = UrlNormalizer.normalize(trfMixUrl);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (mixCache.get(key) != null) {
            return;
        }
        // Set.add returns false when the key is already present, so only the first caller for a
        // key goes on. The key must later be released by clearPending or finishPreparing;
        // otherwise isPreparing keeps reporting it and prefetch never retries.
        synchronized (pendingPrepares) {
            if (!pendingPrepares.add(key)) {
                return;
            }
        }
        // If posting the task throws, the claim is released at once so a later prefetch can retry.
        try {
            ThreadUtils.runOnMainThread(new NamedTask("trf_mix_prepare") {
                @Override
                public void run() {
                    loadLruEntryOf(TrafMixCache.this, trfMixUrl, key);
                }
            });
        } catch (Throwable e) {
            clearPending(key);
        }
    }

    /** 匹配结果状态写入 jSONObject */
    public void applyTrafMix(AdData adData, JSONObject jSONObject) {
        // Codes written to trf_mix_apply_status: 1 for null inputs or a blank top_page_name, 2 for
        // no trf_mix_config, 3 for a blank or unnormalizable URL, 4 when the store is unavailable,
        // 5 when nothing is stored and no load runs, 9 when nothing usable exists yet but a
        // prefetch runs, 10 when a stored entry was invalid and dropped, 6 for no matching tab, 8
        // for an exception while applying, and 0 when applied.
        if (jSONObject != null && adData != null) {
            // Absent fields default to a single space, which isBlank treats as blank. A missing
            // top_page_name therefore ends with status 1, and a missing t_name takes the blank-tab
            // branch of matching.
            String topPageName = jSONObject.optString("top_page_name", MARK_EMPTY);
            String tabName = jSONObject.optString("t_name", MARK_EMPTY);
            boolean topEmpty = isBlank(topPageName);
            if (topEmpty) {
                // 1. 优先校验 TopName，为空 → 直接不走流程
                setApplyStatus(jSONObject, 1);
                return;
            }
            JSONObject trafMixCfg = adData.getTrafMixConfig();
            if (trafMixCfg == null) {
                setApplyStatus(jSONObject, 2);
                return;
            }
            String trfMixUrl = trafMixCfg.optString("trf_mix_url");
            if (TextUtils.isEmpty(trfMixUrl)) {
                setApplyStatus(jSONObject, 3);
                return;
            }
            String str3 = UrlNormalizer.normalize(trfMixUrl);
            if (TextUtils.isEmpty(str3)) {
                setApplyStatus(jSONObject, 3);
                return;
            }
            // A memory hit only reorders the persisted recency list. A miss falls back to the
            // store and, if the stored envelope decodes, refills memory.
            JSONArray trafMixArray = mixCache.get(str3);
            if (trafMixArray != null) {
                touchLru(str3);
            } else {
                RemotePrefsApi remotePrefsApi = openStore();
                if (remotePrefsApi == null) {
                    setApplyStatus(jSONObject, 4);
                    return;
                } else {
                    String string = remotePrefsApi.getString(str3, "");
                    if (TextUtils.isEmpty(string)) {
                        if (isPreparing(str3)) {
                            setApplyStatus(jSONObject, 9); // 预拉取进行中
                        } else {
                            setApplyStatus(jSONObject, 5); // 本地未命中混流配置
                        }
                        return;
                    }
                    // A stored value that is not a cypher-4 envelope is deleted from both the
                    // store and memory, so the next prefetch fetches it again.
                    if (!isCypher4(string)) {
                        remotePrefsApi.remove(str3);
                        mixCache.remove(str3);
                        if (isPreparing(str3)) {
                            setApplyStatus(jSONObject, 9);
                        } else {
                            setApplyStatus(jSONObject, 10);
                        }
                        return;
                    }
                    // parseTrafMix returns null when decoding fails or the decoded object has no
                    // traf_mix array, and that entry is discarded the same way.
                    trafMixArray = parseTrafMix(string);
                    if (trafMixArray == null) {
                        remotePrefsApi.remove(str3);
                        mixCache.remove(str3);
                        if (isPreparing(str3)) {
                            setApplyStatus(jSONObject, 9);
                        } else {
                            setApplyStatus(jSONObject, 10);
                        }
                        return;
                    }
                    mixCache.put(str3, trafMixArray);
                    touchLru(str3);
                }
            }
            // Matching uses the request's raw top_page_name and t_name; if no tab entry ranks
            // above -1, nothing is changed on the ad.
            JSONObject matchedTabConfig = findBestMatch(trafMixArray, topPageName, tabName);
            if (matchedTabConfig == null) {
                setApplyStatus(jSONObject, 6);
                return;
            }
            // mergeField and applyPlayableH5Playtime write directly into this object.
            final JSONObject adCreativeOriginConfig = AdCreativeHelper.getOriginConfig(adData);
            try {
                // 3. 替换 dynamic_creative 中的指定字段
                final JSONObject fieldResult = new JSONObject();
                // Without an origin config the attract fields cannot be merged, so each one the
                // tab supplies gets status 40 instead.
                if (adCreativeOriginConfig != null) {
                    mergeField(adCreativeOriginConfig, matchedTabConfig, "attract_to_use", fieldResult);
                    mergeField(adCreativeOriginConfig, matchedTabConfig, "attract_to_download", fieldResult);
                    mergeField(adCreativeOriginConfig, matchedTabConfig, "attract_to_install", fieldResult);
                } else {
                    // dynamic_creative 为空：仅记录下发字段的状态
                    reportReplaceMissing(matchedTabConfig, "attract_to_use", fieldResult);
                    reportReplaceMissing(matchedTabConfig, "attract_to_download", fieldResult);
                    reportReplaceMissing(matchedTabConfig, "attract_to_install", fieldResult);
                }
                // 4. 处理 AI试玩广告游玩时间（写入 mini_game_conf）
                applyPlayableH5Playtime(adData, adCreativeOriginConfig, matchedTabConfig, fieldResult);
                // 5. 倒计时时长
                applyFullPlayTime(adData, matchedTabConfig, fieldResult);
                // 6. 视频时长计时类型的奖励时长上限
                applyRewardTimeLimit(adData, matchedTabConfig, fieldResult);
                // 7. 激励聚合页下发播放时长
                applyRewardTime(adData, matchedTabConfig, fieldResult);

                // The field map is attached only when it has at least one entry, while status 0 is
                // written even when no field changed.
                setFieldResult(jSONObject, fieldResult);
                setApplyStatus(jSONObject, 0);
                return;
            } catch (Throwable th) {
                // An exception from any step becomes status 8. Edits made before it stay on the
                // ad, and fieldResult is not attached.
                setApplyStatus(jSONObject, 8);
            }
        } else {
            setApplyStatus(jSONObject, 1);
        }
    }

    // Callback for the traffic-mix request, bound to the normalized key it was created for. Both
    // onSuccess and onFailure end by releasing that pending key, so prefetch can run again later.
    @Metadata2(value = {0, 1, 255, 1386})
    private static final class TrafMixLogCallback implements Logger2, Function {
        private final String key;
        public Object ats_proxy_ref;

        TrafMixLogCallback(String key) {
            this.key = key;
        }

        @Override
        public void onSuccess(AppInfo appInfo) {
            try {
                // The body is processed only when the response reports isDebug() and its name is a
                // cypher-4 envelope. Otherwise nothing is cached and the key is just released.
                if (appInfo != null && appInfo.isDebug()) {
                    String name = appInfo.getName();
                    if (!TextUtils.isEmpty(name) && isCypher4Text(name)) {
                        // The decoded traf_mix array goes into memory first. touchAndEvictKey then
                        // marks the key newest and trims the order to six, removing evicted keys
                        // from store and memory, and only then is the raw envelope written under
                        // the key.
                        JSONObject dec = decodeTrafMixOf(name, true);
                        if (dec != null) {
                            TrafMixLogger.log(dec);
                            JSONArray trafMixArrayD = dec.optJSONArray("traf_mix");
                            getMixCache().put(key, trafMixArrayD);
                            RemotePrefsStore storeD = getStore();
                            if (storeD != null) {
                                touchAndEvictKey(storeD, key);
                                storeD.putString(key, name);
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            // Placed after the try so the pending key is released even when decoding or storing
            // throws.
            finishPreparing(key);
        }

        @Override
        public void onFailure(int i, String str, Throwable th) {
            finishPreparing(key);
        }

        @Override
        public Object apply(Object o) {
            // Stores element 1 of a SparseArray argument when its element 0 is the Integer -6; any
            // other argument leaves the field unchanged. It always returns null.
            if (o instanceof SparseArray) {
                SparseArray sparseArray = (SparseArray) o;
                Object first = sparseArray.get(0);
                if (first instanceof Integer && (Integer) first == -6) {
                    ats_proxy_ref = sparseArray.get(1);
                }
            }
            return null;
        }
    }

    // Enqueues the request asynchronously, and the callback releases the pending key. If building
    // or enqueuing throws, no callback will run, so the key is released here.
    private void fetchTrafMix(String trfMixUrl, String key) {
        try {
            HttpClient.request(trfMixUrl).enqueue(new TrafMixLogCallback(key));
        } catch (Throwable e) {
            clearPending(key);
        }
    }

    // Runs on the main thread with the key already claimed by prefetchTrafMix. This memory check
    // covers a load that finished between the claim and this task running.
    private void loadLruEntry(String trfMixUrl, String key) {
        try {
            if (mixCache.get(key) != null) {
                clearPending(key);
                return;
            }
            RemotePrefsApi store = openStore();
            if (store == null) {
                clearPending(key);
                return;
            }
            String raw = store.getString(key, "");
            if (!TextUtils.isEmpty(raw)) {
                if (isCypher4(raw)) {
                    JSONArray traf = parseTrafMix(raw);
                    if (traf != null) {
                        mixCache.put(key, traf);
                        touchLru(key);
                        clearPending(key);
                        return;
                    }
                }
                // Reached when the stored value is not a cypher-4 envelope or does not decode to a
                // traf_mix array; the bad entry is dropped before a fresh fetch.
                store.remove(key);
                mixCache.remove(key);
            }
            // The key stays claimed here; TrafMixLogCallback or the catch in fetchTrafMix releases
            // it.
            fetchTrafMix(trfMixUrl, key);
        } catch (Throwable e) {
            clearPending(key);
        }
    }

    // Static bridge the posted task uses to reach the private loader.
    public static void loadLruEntryOf(TrafMixCache cache, String trfMixUrl, String key) {
        cache.loadLruEntry(trfMixUrl, key);
    }

    public static Object getLock() {
        return lock;
    }

    // Null, empty and all-whitespace strings count as blank; e.g. " " and "\t" are blank, but " a
    // " is not.
    private static boolean isBlank(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // Every access to pendingPrepares synchronizes on the set itself, because prefetch, the loader
    // task and network callbacks can reach it from different threads.
    private static void clearPending(String key) {
        synchronized (pendingPrepares) {
            pendingPrepares.remove(key);
        }
    }

    private static boolean isPreparing(String key) {
        synchronized (pendingPrepares) {
            return pendingPrepares.contains(key);
        }
    }

    // Opens the named key-value store with the SDK context. Callers treat a null result as
    // unavailable, giving status 4 or releasing the pending key.
    private static RemotePrefsStore openStore() {
        return SettingsLoader.loadPrefs(AdSdkHolder.getContext(), "open_ad_sdk_traffic_mix_kv");
    }

    // Accepts only a JSON object whose cypher field is 4 and whose message is non-empty, e.g.
    // {"cypher":4,"message":"..."}. Unparseable text returns false instead of throwing.
    private static boolean isCypher4(String raw) {
        try {
            if (TextUtils.isEmpty(raw)) {
                return false;
            }
            JSONObject root = new JSONObject(raw);
            return root.optInt("cypher", -1) == 4 && !TextUtils.isEmpty(root.optString("message"));
        } catch (Throwable t) {
            return false;
        }
    }

    // Entries read from the store are decoded with the debug flag false; the network callback
    // passes true.
    private static JSONArray parseTrafMix(String raw) {
        JSONObject dec = decodeTrafMix(raw, false);
        if (dec == null) return null;
        return dec.optJSONArray("traf_mix");
    }

    // JSON whose cypher is not 4 would be used as-is, but every caller checks isCypher4 first. A
    // result counts only if it holds a traf_mix array; any exception gives null.
    private static JSONObject decodeTrafMix(String raw, boolean isDebug) {
        try {
            if (TextUtils.isEmpty(raw)) {
                return null;
            }
            JSONObject root = new JSONObject(raw);
            int cypher = root.optInt("cypher", -1);
            JSONObject dec = root;
            if (cypher == 4) {
                dec = CypherDecoder.decode(root, isDebug, false);
            }
            if (dec != null && dec.optJSONArray("traf_mix") != null) {
                return dec;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    // Used when the creative has no origin config: each attract field the tab supplies gets status
    // 40.
    private static void reportReplaceMissing(JSONObject jSONObject, String key, JSONObject fieldResult) {
        if (jSONObject == null) {
            return;
        }
        if (jSONObject.has(key)) {
            putStatus(fieldResult, key, 40, jSONObject.opt(key), "dynamic_creative\u6570\u636e\u4e3a\u7a7a");
        }
    }

    // Moves the key to the newest end of the persisted order on the main thread, without evicting
    // anything. It does nothing when the store is unavailable or no longer holds a value for the
    // key, e.g. after eviction, so an evicted key is not added back. If the key is already last,
    // the write is skipped.
    private static void touchLru(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ThreadUtils.runOnMainThread(new NamedTask("trf_mix_lru_touch") {
            @Override
            public void run() {
                RemotePrefsStore store = getStore();
                if (store == null || TextUtils.isEmpty(store.getString(key, ""))) {
                    return;
                }
                // Held across the whole read-modify-write so a concurrent touchAndEvict cannot
                // interleave with it and lose an update.
                synchronized (getLock()) {
                    List<String> order = readLruOrderFor(store);
                    if (!order.isEmpty()) {
                        String last = order.get(order.size() - 1);
                        if (key.equals(last)) {
                            return;
                        }
                    }
                    order.remove(key);
                    order.add(key);
                    writeLruOrderTo(store, order);
                }
            }
        });
    }

    public static void finishPreparing(String key) {
        clearPending(key);
    }

    // Empty tokens are dropped, so "a,,b" gives [a, b]. A missing value or any exception yields an
    // empty, mutable list.
    private static List<String> readLruOrder(RemotePrefsStore store) {
        try {
            String raw = store.getString(KEY_LRU_ORDER, "");
            if (TextUtils.isEmpty(raw)) return new ArrayList<>();
            String[] parts = raw.split(",");
            List<String> list = new ArrayList<>(Math.max(parts.length, TRAFFIC_MIX_LRU_MAX));
            for (String p : parts) {
                if (!TextUtils.isEmpty(p)) list.add(p);
            }
            return list;
        } catch (Throwable t) {
            return new ArrayList<>();
        }
    }

    // A null or empty order deletes the order key instead of writing an empty string; write
    // failures are ignored.
    private static void writeLruOrder(RemotePrefsStore store, List<String> order) {
        try {
            if (order == null || order.isEmpty()) {
                store.remove(KEY_LRU_ORDER);
                return;
            }
            StringBuilder sb = new StringBuilder(order.size() * 34);
            for (int i = 0; i < order.size(); i++) {
                if (i > 0) sb.append(",");
                sb.append(order.get(i));
            }
            store.putString(KEY_LRU_ORDER, sb.toString());
        } catch (Throwable ignored) {
        }
    }

    // Marks the key newest, then removes entries from the front until six remain. Example: with
    // order [k1..k6], touching a new k7 gives seven entries, so k1 is removed from the store and
    // memory and [k2..k7] is written.
    private static void touchAndEvict(RemotePrefsStore store, String key) {
        if (store == null || TextUtils.isEmpty(key)) return;
        synchronized (getLock()) {
            List<String> order = readLruOrder(store);
            order.remove(key);
            order.add(key);
            while (order.size() > TRAFFIC_MIX_LRU_MAX) {
                String oldest = order.remove(0);
                try {
                    store.remove(oldest);
                    mixCache.remove(oldest);
                } catch (Throwable ignored) {
                }
            }
            writeLruOrder(store, order);
        }
    }

    // Public static bridges through which the nested callback and posted tasks reach the private
    // helpers and shared state.
    public static List<String> readLruOrderFor(RemotePrefsStore store) {
        return readLruOrder(store);
    }

    public static JSONObject decodeTrafMixOf(String raw, boolean isDebug) {
        return decodeTrafMix(raw, isDebug);
    }

    public static RemotePrefsStore getStore() {
        return openStore();
    }

    public static void touchAndEvictKey(RemotePrefsStore store, String key) {
        touchAndEvict(store, key);
    }

    public static void writeLruOrderTo(RemotePrefsStore store, List<String> order) {
        writeLruOrder(store, order);
    }

    public static boolean isCypher4Text(String raw) {
        return isCypher4(raw);
    }

    public static LruCache getMixCache() {
        return mixCache;
    }

    // Considers only items whose p_name equals the requested top name exactly and whose
    // tab_match_type is in 0..2. It keeps the first item with the highest rank, since a tie does
    // not replace it. Example: request top "Home", tab "Video"; item (Home, "", type 0) ranks 1
    // and item (Home, "Short Video", type 0) ranks 2 through containment, so the second wins. A
    // blank top name, null array or exception gives null.
    private static JSONObject findBestMatch(JSONArray jsonArray, String str, String str2) {
        try {
            if (jsonArray != null) {
                if (!isBlank(str)) {
                    // True when the requested tab name, not the top name, is blank.
                    boolean topEmpty = isBlank(str2);
                    JSONObject jSONObject = null;
                    int bestRank = -1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.optJSONObject(i);
                        if (item != null) {
                            String tabTopName = item.optString("p_name");
                            // A JSON null t_name becomes an empty string, so it counts as blank
                            // instead of being read through optString.
                            String tabName = item.isNull("t_name") ? "" : item.optString("t_name");
                            if (TextUtils.equals(tabTopName, str)) {
                                int tabMatchType = getTabMatchType(item); // 只接收 0/1/2
                                if (tabMatchType < 0 || tabMatchType > 2) {
                                    continue;
                                }
                                boolean tabEmpty = isBlank(tabName);
                                // The item's tab must contain the requested tab, not the reverse:
                                // item "Short Video" matches request "Video", but item "Video"
                                // does not match request "Short Video".
                                boolean isContains = !topEmpty && !tabEmpty && tabName.contains(str2);
                                int theRank = resolveMatchRank(topEmpty, tabMatchType, tabEmpty, isContains);
                                if (theRank != -1) {
                                    boolean isBetterRank = theRank > bestRank;
                                    if (jSONObject != null) {
                                        getTabMatchType(jSONObject);
                                    }
                                    if (isBetterRank) {
                                        jSONObject = item;
                                        bestRank = theRank;
                                    }
                                }
                            }
                        }
                    }
                    if (jSONObject != null) {
                        final String selectedTName = jSONObject.isNull("t_name") ? "" : jSONObject.optString("t_name");
                        getTabMatchType(jSONObject);
                        jSONObject.optString("p_name");
                    }
                    return jSONObject;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    // A missing or JSON null tab_match_type means 0. A value optInt cannot read as an int gives
    // Integer.MIN_VALUE, which findBestMatch skips.
    private static int getTabMatchType(JSONObject jSONObject) {
        if (!jSONObject.has("tab_match_type") || jSONObject.isNull("tab_match_type")) {
            return 0;
        }
        return jSONObject.optInt("tab_match_type", Integer.MIN_VALUE);
    }

    /**
     * 返回优先级分值（数值越大优先级越高），无匹配返回 -1。
     */
    private static int resolveMatchRank(boolean z, int i, boolean z2, boolean z3) {
        // z means the requested tab is blank, i is the match type, z2 means the item tab is blank,
        // and z3 means the item tab contains the requested one. With a blank request tab, type 1
        // ranks 4 and type 0 with a blank item tab ranks 1. Otherwise type 2 ranks 3 for a blank
        // item tab and 4 for containment, type 0 ranks 1 and 2 for those cases, and type 1 never
        // matches.
        if (z) {
            if (i == 1) return 4;
            if (i == 0) return z2 ? 1 : -1;
            return -1;
        }
        if (i == 2) return z2 ? 3 : (z3 ? 4 : -1);
        if (i == 0) return z2 ? 1 : (z3 ? 2 : -1);
        return -1;
    }

    // Overwrites any earlier status on the same object; failures of put are swallowed.
    private static void setApplyStatus(JSONObject serverResponseInfo, int status) {
        try {
            if (serverResponseInfo != null) {
                serverResponseInfo.put("trf_mix_apply_status", status);
            }
        } catch (Throwable t) {
        }
    }

    private static void setFieldResult(JSONObject serverResponseInfo, JSONObject fieldResult) {
        try {
            if (serverResponseInfo != null && fieldResult != null && fieldResult.length() != 0) {
                serverResponseInfo.put("trf_mix_field_result", fieldResult);
            }
        } catch (Throwable t) {
        }
    }

    private static void putChange(JSONObject fieldResult, String field, Object before, Object after) {
        putChangeRecord(fieldResult, field, before, after, null, null);
    }

    // Records only when after is non-null and either differs from before or comes with a reason;
    // e.g. before 15 and after 15 with no reason records nothing. The first record for a field
    // wins, and every record carries status 1.
    private static void putChangeRecord(JSONObject fieldResult, String field, Object before, Object after, Object target, String reason) {
        if (field != null && after != null && (before == null || !before.equals(after) || !TextUtils.isEmpty(reason))) {
            if (fieldResult != null && !fieldResult.has(field)) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("status", 1);
                    obj.put("before", before == null ? JSONObject.NULL : before);
                    obj.put("after", after);
                    if (target != null) {
                        obj.put("target", target);
                    }
                    if (!TextUtils.isEmpty(reason)) {
                        obj.put("reason", reason);
                    }
                    fieldResult.put(field, obj);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    // Writes {"status": status} under the field unless the field already has a record.
    private static void putStatus(JSONObject fieldResult, String field, int status, Object value, String reason) {
        if (fieldResult != null && field != null) {
            if (!fieldResult.has(field)) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("status", status);
                    fieldResult.put(field, obj);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    // Overlays the tab's object value for key onto the same-named object in the creative config. A
    // tab value that is not an object or is empty leaves the creative untouched. A missing or
    // non-object creative field gets status 40.
    private static void mergeField(JSONObject jSONObject, JSONObject jSONObject2, String key, JSONObject fieldResult) {
        if (!jSONObject2.has(key)) {
            return; // 无下发则不动原值，也不打 status
        }
        if (!jSONObject.has(key)) {
            putStatus(fieldResult, key, 40, jSONObject2.opt(key), "dynamic_creative\u4e2d\u4e0d\u5b58\u5728\u5f85\u66ff\u6362\u5b57\u6bb5");
            return;
        }
        final JSONObject selectFieldObj = jSONObject2.optJSONObject(key);
        if (selectFieldObj == null) {
            jSONObject2.opt(key);
            return;
        }
        if (selectFieldObj.length() == 0) {
            return;
        }
        final JSONObject baseFieldObj = jSONObject.optJSONObject(key);
        if (baseFieldObj == null) {
            putStatus(fieldResult, key, 40, selectFieldObj, "dynamic_creative\u4e2d\u5f85\u66ff\u6362\u5b57\u6bb5\u4e0d\u662fJSONObject");
            return;
        }
        try {
            // Copying the base through toString means the overlay builds a new object, and only
            // top-level keys are overlaid. Example: base {"text":"A","color":"red"} with tab
            // {"text":"B"} gives {"text":"B","color":"red"}.
            JSONObject mergedObj = new JSONObject(baseFieldObj.toString());
            Iterator<String> keys = selectFieldObj.keys();
            while (keys.hasNext()) {
                String childKey = keys.next();
                mergedObj.put(childKey, selectFieldObj.opt(childKey));
            }
            jSONObject.put(key, mergedObj);
            JSONObject verify = jSONObject.optJSONObject(key);
            // The change is recorded only when reading the key back returns the very object just
            // stored.
            if (verify != mergedObj) {
                return;
            }
            putChange(fieldResult, key, baseFieldObj, verify);
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    // The accepted range is 10 to 60 seconds inclusive, and a non-numeric value reads as -1.
    // Example: 5 gets status 41, while 30 passes.
    private static void applyFullPlayTime(AdData adData, JSONObject tab, JSONObject fieldResult) {
        if (!tab.has("reward_full_play_time")) {
            // 未下发则不改动，也不打 status 埋点
            return;
        }
        int theSeconds = tab.optInt("reward_full_play_time", -1);
        if (theSeconds < 10 || theSeconds > 60) {
            putStatus(fieldResult, "reward_full_play_time", 41, tab.opt("reward_full_play_time"), "\u4e0b\u53d1\u503c\u8d8a\u754c\uff0c\u5fc5\u987b\u5728[10,60]\u79d2\u8303\u56f4\u5185");
            return;
        }
        int rewardFullTimeType = EndCardHelper.getRewardFullTimeType(adData);
        // Applied only when reward_full_time_type is 1 or 2, otherwise status 10. The value read
        // back must equal the requested seconds before a change is recorded.
        if (rewardFullTimeType == 1 || rewardFullTimeType == 2) {
            int fullPlayTime = EndCardHelper.getFullPlayTime(adData);
            EndCardHelper.setFullPlayTime(adData, theSeconds);
            int fullPlayTime2 = EndCardHelper.getFullPlayTime(adData);
            if (fullPlayTime2 != theSeconds) {
                return;
            }
            putChange(fieldResult, "reward_full_play_time", fullPlayTime, fullPlayTime2);
            return;
        }
        putStatus(fieldResult, "reward_full_play_time", 10, theSeconds, "reward_full_time_type\u4e0d\u7b26\u5408\u5ba2\u6237\u7aef\u5012\u8ba1\u65f6\u751f\u6548\u6761\u4ef6");
    }

    // Needs a positive reward_time and browse type 3, otherwise status 30. It then walks
    // ext.origin_response.ext, itself a JSON string, down to dylite_info.render_config; each
    // missing level gets status 31, or 32 for render_config. Zero, negative or non-numeric values
    // change and record nothing.
    private static void applyRewardTime(AdData adData, JSONObject tab, JSONObject fieldResult) {
        if (adData == null || tab == null) {
            return;
        }
        int theRewardTime = tab.optInt("reward_time", -1);
        if (theRewardTime <= 0) {
            if (tab.has("reward_time")) {
                tab.opt("reward_time");
            }
            return;
        }
        final int browseType = VideoAdHelper.getBrowseType(adData);
        if (browseType != 3) {
            putStatus(fieldResult, "reward_time", 30, theRewardTime, "reward_browse_type\u4e0d\u662f\u6fc0\u52b1\u805a\u5408\u9875\u7c7b\u578b");
            return;
        }
        JSONObject ext = adData.getExt();
        if (ext == null) {
            putStatus(fieldResult, "reward_time", 31, theRewardTime, "ext\u6570\u636e\u4e3a\u7a7a");
            return;
        }
        JSONObject originResponse = ext.optJSONObject("origin_response");
        if (originResponse == null) {
            putStatus(fieldResult, "reward_time", 31, theRewardTime, "origin_response\u4e3a\u7a7a");
            return;
        }
        String originResponseExt = originResponse.optString("ext");
        if (TextUtils.isEmpty(originResponseExt)) {
            putStatus(fieldResult, "reward_time", 31, theRewardTime, "origin_response.ext\u4e3a\u7a7a");
            return;
        }
        try {
            JSONObject originResponseExtObj = new JSONObject(originResponseExt);
            JSONObject dyliteInfo = originResponseExtObj.optJSONObject("dylite_info");
            if (dyliteInfo == null) {
                putStatus(fieldResult, "reward_time", 31, theRewardTime, "origin_response.ext.dylite_info\u4e3a\u7a7a");
                return;
            }
            JSONObject renderConfig = dyliteInfo.optJSONObject("render_config");
            if (renderConfig == null) {
                putStatus(fieldResult, "reward_time", 32, theRewardTime, "origin_response.ext.dylite_info.render_config\u4e3a\u7a7a");
                return;
            }
            // The edit reaches the ad only by re-serializing upward: render_config is changed, the
            // inner ext string is rebuilt from its parsed object, and the whole ext is passed to
            // setExt as a string.
            Object obj = renderConfig.opt("reward_time");
            renderConfig.put("reward_time", theRewardTime);
            originResponse.put("ext", originResponseExtObj.toString());
            adData.setExt(ext.toString());
            // A missing PlayConfig is created and attached so render_config can be handed to it.
            PlayConfig playConfig = adData.getPlayConfig();
            if (playConfig == null) {
                playConfig = new PlayConfig();
                adData.setPlayConfig(playConfig);
            }
            playConfig.setConfig(renderConfig);
            Object value = renderConfig.opt("reward_time");
            if (value instanceof Number && ((Number) value).intValue() == theRewardTime) {
                putChange(fieldResult, "reward_time", obj, value);
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    // The tab value is in seconds, while the stored limit is in milliseconds. Only
    // reward_full_time_type 0 accepts it; any other type gets status 10.
    private static void applyRewardTimeLimit(AdData adData, JSONObject tab, JSONObject fieldResult) {
        long rewardTimeLimit = tab.optLong("reward_time_limited", -1L);
        if (rewardTimeLimit <= 0) {
            if (tab.has("reward_time_limited")) {
                tab.opt("reward_time_limited");
            }
            return;
        }
        int rewardFullTimeType = EndCardHelper.getRewardFullTimeType(adData);
        if (rewardFullTimeType != 0) {
            putStatus(fieldResult, "reward_time_limited", 10, rewardTimeLimit, "reward_full_time_type\u4e0d\u662f\u89c6\u9891\u65f6\u957f\u8ba1\u65f6\u7c7b\u578b");
            return;
        }
        long timeLimit = EndCardHelper.getRewardTimeLimit(adData);
        // Example: 30 s gives 30000 ms; with a 20.5 s video the duration is 20500 ms, so the limit
        // is capped to 20500 and recorded with target 30000 and a reason. A duration of 0 or less
        // disables the cap.
        long timeLimitMs = rewardTimeLimit * 1000L;
        long durationSeconds = (long) (AdDurationHelper.getDurationSeconds(adData) * 1000.0d);
        boolean isExceedDuration = false;
        if (durationSeconds > 0 && timeLimitMs > durationSeconds) {
            isExceedDuration = true;
        }
        long effectiveTimeLimitMs = isExceedDuration ? durationSeconds : timeLimitMs;
        EndCardHelper.setRewardTimeLimit(adData, effectiveTimeLimitMs);
        long currentTimeLimit = EndCardHelper.getRewardTimeLimit(adData);
        if (currentTimeLimit != effectiveTimeLimitMs) {
            return;
        }
        if (isExceedDuration) {
            putChangeRecord(fieldResult, "reward_time_limited", Long.valueOf(timeLimit), Long.valueOf(currentTimeLimit), Long.valueOf(timeLimitMs), "\u4e0b\u53d1\u503c\u8d85\u8fc7\u89c6\u9891\u65f6\u957f\uff0c\u5df2\u9650\u5236\u4e3a\u89c6\u9891\u65f6\u957f");
        } else {
            putChange(fieldResult, "reward_time_limited", Long.valueOf(timeLimit), Long.valueOf(currentTimeLimit));
        }
    }

    // Applies only to template_sign 4, otherwise status 20, and only when the creative origin
    // config exists. The value goes into its mini_game_conf, created when absent, in which case
    // the recorded before value is null.
    private static void applyPlayableH5Playtime(AdData adData, JSONObject jSONObject, JSONObject tab, JSONObject fieldResult) {
        if (adData == null || tab == null) {
            return;
        }
        int miniGamePlayTime = tab.optInt("minigame_playble_h5_playtime", -1);
        if (miniGamePlayTime <= 0) {
            if (tab.has("minigame_playble_h5_playtime")) {
                tab.opt("minigame_playble_h5_playtime");
            }
            return;
        }
        int templateSign = EndCardHelper.getTemplateSign(adData);
        if (templateSign != 4) {
            putStatus(fieldResult, "minigame_playble_h5_playtime", 20, miniGamePlayTime, "template_sign\u4e0d\u662fAI\u8bd5\u73a9\u5e7f\u544a\u7c7b\u578b");
            return;
        }
        if (jSONObject == null) {
            return;
        }
        try {
            JSONObject miniGameConf = jSONObject.optJSONObject("mini_game_conf");
            Object obj = null;
            if (miniGameConf == null) {
                miniGameConf = new JSONObject();
                jSONObject.put("mini_game_conf", miniGameConf);
            } else {
                obj = miniGameConf.opt("minigame_playble_h5_playtime");
            }
            miniGameConf.put("minigame_playble_h5_playtime", miniGamePlayTime);
            Object value = miniGameConf.opt("minigame_playble_h5_playtime");
            if (value instanceof Number && ((Number) value).intValue() == miniGamePlayTime) {
                putChange(fieldResult, "minigame_playble_h5_playtime", obj, value);
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

}

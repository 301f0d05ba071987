/*
 * Fetches strategy files listed in a JSON array, checks each against its MD5, caches the text in a
 * per-app key-value store, and hands the parsed strategies to StrategyManager. For each qualifying
 * entry, downloadStrategy first tries the cached copy, whose key is built from the name and md5.
 * Only if that copy is missing or fails to apply does it send an HTTP request. The request's
 * callback verifies the digest, stores the text, applies it, and then calls
 * ThreadPoolConfig.applyConfig. Because the md5 is part of the cache key, a new digest for the
 * same name misses the cache and downloads afresh. cleanupExpiredKv removes cached entries whose
 * keys match none of the names to keep.
 */
package com.lorradex.analytics;

import android.text.TextUtils;
import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.codec.PayloadDecoder;
import com.lorradex.feature.FeatureSet;
import com.lorradex.http.HttpClient;
import com.lorradex.kvstore.SettingsLoader;
import com.lorradex.net.AppInfo;
import com.lorradex.net.HttpRequest;
import com.lorradex.net.Logger2;
import com.lorradex.reg.ExtendedPrefs;
import com.lorradex.reg.RemotePrefsApi;
import com.lorradex.meta.Metadata2;
import com.lorradex.stats.StrategyManager;
import com.lorradex.thread.ThreadPoolConfig;
import com.lorradex.util.AppLog;

import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MiscHelpers;

@Metadata2(values = {0, 1, 1016, 43})
public class StrategyUpdater {
    // Every read, write and cleanup goes through the "strategy_data" store of the given app key.
    private static RemotePrefsApi getStrategyStore(String appKey) {
        return SettingsLoader.getPrefs(appKey, "strategy_data");
    }

    // An entry is acted on only if its name, url and md5 are all non-empty and "enable" is not
    // false. A missing "enable" counts as true.
    public static void downloadStrategies(JSONArray strategies, String appKey) {
        if (strategies == null || strategies.length() == 0) {
            return;
        }
        int length = strategies.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = strategies.optJSONObject(i);
            if (item != null) {
                String tag = item.optString("name");
                String url = item.optString("url");
                String param = item.optString("md5");
                boolean enable = item.optBoolean("enable", true);

                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(param) &&
                        !TextUtils.isEmpty(tag) && enable) {
                    downloadStrategy(tag, param, url, appKey);
                }
            }
        }
    }

    // Passes the fixed prefix, the name, an underscore and the md5 to MiscHelpers.concatFour.
    // cleanupExpiredKv later selects keys by that same prefix.
    private static String getRuleKey(String name, String md5) {
        return MiscHelpers.concatFour("csj_strategy_rule_", name, "_", md5);
    }

    // Each digest byte is split into its high and low nibble, and the & 0xf removes sign
    // extension. For example, byte -1 becomes "ff". The comparison ignores case and whitespace
    // around the expected md5. Null data or an empty md5 gives false.
    private static boolean md5Matches(byte[] data, String md5) throws Exception {
        if (data == null || TextUtils.isEmpty(md5)) {
            return false;
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16));
            hex.append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString().equalsIgnoreCase(md5.trim());
    }

    private static boolean applyStrategy(String name, String content) throws Exception {
        // The stored text must be a JSON object that PayloadDecoder.decode turns into JSON with a
        // "strategys" array. An empty decode or no parsed strategies returns false, and the
        // manager is not touched.
        String decoded = PayloadDecoder.decode(new JSONObject(content), false);
        if (TextUtils.isEmpty(decoded)) {
            return false;
        }
        List<FeatureSet> strategies = StrategyParser.parseStrategies(new JSONObject(decoded).optJSONArray("strategys"));
        if (strategies == null || strategies.isEmpty()) {
            return false;
        }
        for (FeatureSet strategy : strategies) {
            if (strategy != null) {
                // Each set is tagged with the file name before the manager update, which is keyed
                // by that same name.
                strategy.setDescription(name);
            }
        }
        StrategyManager.getInstance().updateStrategies(name, strategies);
        return true;
    }

    // Returns false for an empty md5, a missing cache entry, or any throwable while decoding or
    // parsing, and each of these makes the caller fall back to a download.
    private static boolean loadLocalStrategy(String name, String md5, String appKey) {
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        try {
            String value = getStrategyStore(appKey).getStringOrDefault(getRuleKey(name, md5), "");
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            return applyStrategy(name, value);
        } catch (Throwable e) {
            d.q("Tmee_TTStrategyUtils", new StringBuilder("get strategy from local error :"), e);
            return false;
        }
    }

    private static void downloadStrategy(String tag, String md5, String url, String appKey) {
        if (!loadLocalStrategy(tag, md5, appKey)) {
            // If createRequest returns null, nothing is loaded and no callback is registered.
            HttpRequest request = HttpClient.createRequest(url);
            if (request != null) {
                @Metadata2(values = {0, 1, 1016, 265})
                final class DownloadCallback implements Logger2, Function {
                    public Object ats_proxy_ref;

                    public DownloadCallback() {}

                    @Override
                    public void onResponse(AppInfo response) {
                        try {
                            // Processing goes on only for a non-null response whose isDebug() is
                            // true. Anything else is dropped without logging.
                            if (response == null || !response.isDebug()) {
                                return;
                            }

                            byte[] data = response.getRawData();
                            // The digest is checked before anything is stored, so bytes that do
                            // not match never reach the cache or the manager.
                            if (!md5Matches(data, md5)) {
                                AppLog.error("Tmee_TTStrategyUtils", "download strategy md5 mismatch");
                                return;
                            }
                            // new String(byte[]) decodes with the platform default charset.
                            String content = new String(data);
                            RemotePrefsApi store = getStrategyStore(appKey);
                            // The text is cached before it is applied. Content that later fails to
                            // apply stays stored, and each later loadLocalStrategy call will try
                            // it, fail, and download again.
                            store.putString(getRuleKey(tag, md5), content);
                            if (applyStrategy(tag, content)) {
                                try {
                                    // The thread pool config is reapplied only after a successful
                                    // apply. Its own failure is logged separately and does not
                                    // undo the strategy update.
                                    ThreadPoolConfig.applyConfig();
                                } catch (Throwable e) {
                                    AppLog.logThrowable("Tmee_TTStrategyUtils", "update thread pool strategy error", e);
                                }
                            }
                        } catch (Throwable e) {
                            AppLog.logThrowable("Tmee_TTStrategyUtils", "download strategy error, md5:" + md5, e);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message, Throwable error) {
                        AppLog.error("Tmee_TTStrategyUtils", "download strategy failed error");
                    }

                    @Override
                    public Object apply(Object request) {
                        if (request instanceof SparseArray) {
                            SparseArray error = (SparseArray) request;
                            Object value = error.get(0);
                            if (Integer.valueOf(-6).equals(value)) {
                                ats_proxy_ref = error.get(1);
                            }
                        }
                        return null;
                    }
                }
                request.setCallback(new DownloadCallback());
            }
        }
    }

    // With null or empty keepNames, isExpiredKey returns true, so every key with the prefix is
    // removed. Any error is logged and swallowed.
    public static void cleanupExpiredKv(Set<String> keepNames, String appKey) {
        try {
            ExtendedPrefs store = getStrategyStore(appKey);
            Map all = store.getAll();
            if (all != null && !all.isEmpty()) {
                for (String key : (Set<String>) all.keySet()) {
                    if (!TextUtils.isEmpty(key) && key.startsWith("csj_strategy_rule_") && isExpiredKey(key, keepNames)) {
                        store.remove2(key);
                    }
                }
            }
        } catch (Throwable e) {
            AppLog.logThrowable("Tmee_TTStrategyUtils", "cleanupExpiredKv error", e);
        }
    }

    // A key is expired unless it contains one of the given names; an empty key is kept when names are given.
    private static boolean isExpiredKey(String key, Set<String> keepNames) {
        // Matching is by substring: the name "feed" keeps a key ending in "feed_ab12" and also one
        // for "feedback".
        if (keepNames != null && !keepNames.isEmpty()) {
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            for (String name : keepNames) {
                if (!TextUtils.isEmpty(name) && key.contains(name)) {
                    return false;
                }
            }
        }
        return true;
    }
}

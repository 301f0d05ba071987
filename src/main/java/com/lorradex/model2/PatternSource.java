/*
 * Collects PatternRule objects for one source id. The JSON constructor first looks for a pattern
 * document cached in the SDK settings under the id. If none is found and a url is given, it starts
 * a request whose callback caches the received text under the id and parses it into the same list.
 * The second constructor skips all of this and builds rules straight from a given array, and
 * parsed rules are only ever appended.
 */
package com.lorradex.model2;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lorradex.cache.BodyOptConfig;
import com.adsdk.http.HttpClient;
import com.lorradex.meta.Metadata2;
import com.lorradex.net.HttpRequest;
import com.lorradex.net.Logger2;
import com.adsdk.pattern.PatternRule;
import com.lorradex.reg.ExtendedPrefs;

@Metadata2(value = {0, 1, 95, 123})
public class PatternSource {
    // May still be empty after the JSON constructor returns, because downloaded rules are added
    // only when the request callback runs.
    public List<PatternRule> patterns = new ArrayList();
    public String sourceId;
    public String url;

    // A null object leaves sourceId and url null and loads nothing.
    public PatternSource(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        this.sourceId = jSONObject.optString("id");
        this.url = jSONObject.optString("url");
        loadSource();
    }

    public PatternSource(String str, JSONArray jSONArray) {
        this.sourceId = str;
        addPatternsFrom(jSONArray);
    }

    // Rules are added in array order; the first element that is not an object, or that makes
    // PatternRule throw, ends the loop and keeps the rules added before it.
    private void addPatternsFrom(JSONArray jSONArray) {
        if (jSONArray == null || jSONArray.length() == 0) {
            return;
        }
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                this.patterns.add(new PatternRule(jSONArray.getJSONObject(i)));
            }
        } catch (Exception unused) {
        }
    }

    // Returns null for an empty id or when no settings store is available, and an empty string
    // when nothing is cached; the caller treats both as a cache miss through TextUtils.isEmpty.
    private String readCachedPatterns(String str) {
        ExtendedPrefs settings;
        if (TextUtils.isEmpty(str) || (settings = BodyOptConfig.getAdSdkSettings()) == null) {
            return null;
        }
        return settings.getStringOrDefault(str, "");
    }

    // A cached document always wins over the url; with neither, the source stays empty.
    private void loadSource() {
        String readCachedPatterns = readCachedPatterns(this.sourceId);
        if (!TextUtils.isEmpty(readCachedPatterns)) {
            parsePatterns(readCachedPatterns);
        } else if (TextUtils.isEmpty(this.url)) {
        } else {
            HttpRequest request = HttpClient.newRequest(this.url);
            if (request != null) {
                @Metadata2(value = {0, 1, 95, 544})
                class PatternDownloadCallback implements Logger2, Function {
                    public Object ats_proxy_ref;

                    @Override
                    public void onResponse(com.adsdk.net.AppInfo appInfo) {
                        try {
                            // Only a debug-flagged response with a non-null name is used. That
                            // name string is stored as the cached document and parsed, so the next
                            // construction with the same id takes the cache path.
                            if (appInfo != null && appInfo.isDebug() && appInfo.getName() != null) {
                                ExtendedPrefs settings = BodyOptConfig.getAdSdkSettings();
                                String name = appInfo.getName();
                                if (settings != null) {
                                    settings.putString2(getSourceIdOf(PatternSource.this), name);
                                }
                                applyCachedPatterns(PatternSource.this, name);
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Failures are ignored and nothing is cached, so a later PatternSource with
                    // the same id requests the url again.
                    @Override
                    public void onFailure(int i, String str, Throwable th) {
                    }

                    // Keeps the proxy reference passed in slot 1 when slot 0 carries the tag -6.
                    @Override
                    public Object apply(Object obj) {
                        SparseArray sparseArray;
                        if (obj instanceof SparseArray) {
                            sparseArray = (SparseArray) obj;
                        } else {
                            sparseArray = null;
                        }
                        if (sparseArray != null && (sparseArray.get(0) instanceof Integer)) {
                            Integer num = (Integer) sparseArray.get(0);
                            if (num.intValue() == -6) {
                                this.ats_proxy_ref = sparseArray.get(1);
                            }
                        }
                        return null;
                    }
                }

                request.setCallback(new PatternDownloadCallback());
            }
        }
    }

    // Expects an object holding a pattern array; text that is not JSON or lacks that array adds
    // nothing, and a bad element stops the loop after the rules before it.
    private void parsePatterns(String str) {
        JSONArray jSONArray;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            jSONArray = new JSONObject(str).getJSONArray("pattern");
        } catch (Exception unused) {
            jSONArray = null;
        }
        if (jSONArray == null) {
            return;
        }
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                this.patterns.add(new PatternRule(jSONArray.getJSONObject(i)));
            }
        } catch (Exception unused2) {
        }
    }

    // Static bridges that let the callback class reach this instance's parser and id.
    public static void applyCachedPatterns(PatternSource patternSource, String str) {
        patternSource.parsePatterns(str);
    }

    public static String getSourceIdOf(PatternSource patternSource) {
        return patternSource.sourceId;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public List<PatternRule> getPatterns() {
        return this.patterns;
    }
}

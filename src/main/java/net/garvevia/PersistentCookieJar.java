/*
 * Keeps OkHttp cookies both in memory and in the "cookieJar" SharedPreferences file. In memory
 * they sit in cookiesByDomain, keyed first by domain and then by cookieKey; on disk each one is a
 * JSON string under "domain|name". The constructor loads the disk entries into memory,
 * saveFromResponse writes to both stores, and loadForRequest gathers cookies from every matching
 * domain and removes expired ones from both. save, store, remove, removeCookie, clearAll and
 * loadForRequest are synchronized on the jar; putInDomain and loadSaved are not.
 */
package net.garvevia;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    public final SharedPreferences prefs;
    public final Map<String, ConcurrentHashMap<String, Cookie>> cookiesByDomain = new HashMap<>();

    public PersistentCookieJar(Context context) {
        this.prefs = context.getSharedPreferences("cookieJar", Context.MODE_PRIVATE);
        // loadForRequest reads only memory, so saved cookies must be loaded here before any
        // request is served.
        loadSaved();
    }

    /**
     * 保存cookie
     *
     * @param cookie
     */
    public synchronized void save(Cookie cookie) {
        store(cookie, true);
    }


    /**
     * 存储cookie
     *
     * @param cookie
     * @param saveToPrefs 是否同时写入 SharedPreferences
     */
    public synchronized void store(Cookie cookie, boolean saveToPrefs) {
        // A null cookie or one with an empty domain is dropped without being stored in memory or
        // on disk.
        if (cookie == null) {
            return;
        }

        String domain = cookie.domain();
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        putInDomain(domain, cookie);

        if (saveToPrefs) {
            persist(cookie);
        }
    }

    /**
     * 存到内存
     *
     * @param domain
     * @param cookie
     */
    public final void putInDomain(String domain, Cookie cookie) {
        if (TextUtils.isEmpty(domain) || cookie == null) {
            return;
        }

        ConcurrentHashMap<String, Cookie> map = cookiesByDomain.get(domain);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            cookiesByDomain.put(domain, map);
        }

        // A later cookie with the same name and domain overwrites the earlier one, so a new "sid"
        // for "example.com" replaces the old one.
        String key = cookieKey(cookie);
        map.remove(key);
        map.put(key, cookie);
    }

    /**
     * 域名是否匹配
     *
     * @param domain
     * @param host
     * @return
     */
    public final boolean domainMatches(String domain, String host) {
        // "example.com" matches host "example.com" and "api.example.com" but not "badexample.com",
        // because the suffix must start with a dot.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * cookie key define
     *
     * @param cookie
     * @return
     */
    public final String cookieKey(Cookie cookie) {
        // Name and domain are joined with no separator ("sid" + "example.com" gives
        // "sidexample.com"), unlike the "domain|name" prefs key.
        return cookie.name() + cookie.domain();
    }

    /**
     * cookie is expired
     *
     * @param cookie
     * @return
     */
    public final boolean isExpired(Cookie cookie) {
        // Compares against wall-clock millis, so changing the device clock changes which cookies
        // count as expired.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /**
     * 加载存储过的Cookie
     */
    public final void loadSaved() {
        Map<String, ?> all = prefs.getAll();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            // domain 取自 key 中 '|' 之前的部分
            String key = entry.getKey();
            // "example.com|sid" gives "example.com"; a key with no '|' uses the whole key as the
            // domain.
            String domain = key.split("\\|", 2)[0];
            String value = decodeValue((String) entry.getValue());
            Cookie cookie = parseCookie(value);
            // An entry that fails to parse is skipped in memory but stays in prefs until clearAll.
            if (cookie == null) continue;
            putInDomain(domain, cookie);
        }
    }

    /**
     * @param value the encode value saved by encodeValue
     * @return the raw value
     */
    public String decodeValue(String value) {
        // Returns its input unchanged; a subclass that overrides it must override encodeValue as
        // its exact inverse.
        return value;
    }

    public final Cookie parseCookie(String json) {
        return CookieCodec.fromJson(json);
    }

    /**
     * remove cookie
     */
    public synchronized void remove(Cookie cookie) {
        removeCookie(cookie, true);
    }

    /**
     * remove cookie
     * @param cookie cookie
     * @param saveToPrefs save to cache
     */
    public synchronized void removeCookie(Cookie cookie, boolean saveToPrefs) {
        if (cookie == null || TextUtils.isEmpty(cookie.domain())) {
            return;
        }

        ConcurrentHashMap<String, Cookie> map = cookiesByDomain.get(cookie.domain());
        // A domain's map stays in cookiesByDomain even after its last cookie is removed.
        if (map != null && !map.isEmpty()) {
            map.remove(cookieKey(cookie));
        }

        if (saveToPrefs) {
            removeSaved(cookie);
        }
    }

    /**
     * clear all cookie in cache
     * @return {@code true}
     */
    public synchronized boolean clearAll() {
        cookiesByDomain.clear();
        clearPrefs();
        return true;
    }

    @Override
    @NonNull
    public synchronized List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        // Merges matches by cookieKey, so same-named cookies from "example.com" and
        // "api.example.com" both survive because their keys differ.
        ConcurrentHashMap<String, Cookie> matchedMap = new ConcurrentHashMap<>();
        for (String domain : cookiesByDomain.keySet()) {
            if (domainMatches(domain, url.host())) {
                ConcurrentHashMap<String, Cookie> map = cookiesByDomain.get(domain);
                if (map != null && !map.isEmpty()) {
                    matchedMap.putAll(map);
                }
            }
        }

        List<Cookie> available = new ArrayList<>();

        Iterator<Map.Entry<String, Cookie>> iterator = matchedMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Cookie> entry = iterator.next();
            Cookie cookie = entry.getValue();
            if (isExpired(cookie)) {
                // This also deletes the prefs entry. The call re-enters the jar's lock and edits
                // cookiesByDomain, not the copy being iterated.
                remove(cookie);
            } else if (cookie.matches(url)) {
                available.add(cookie);
            }
        }

        return available;
    }

    @Override
    public void saveFromResponse(@NonNull HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            save(cookie);
        }
    }

    /**
     * remove cached cookie
     */
    public final void clearPrefs() {
        Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    public final void removeSaved(Cookie cookie) {
        removePref(cookie.domain(), cookie.name());
    }

    public final void removePref(String domain, String name) {
        Editor editor = prefs.edit();
        // Uses the same "domain|name" key that persist writes, so it finds the entry saved for
        // this cookie.
        editor.remove(domain + "|" + name);
        editor.apply();
    }

    /**
     * @param value the raw value
     * @return the encode value
     */
    public String encodeValue(String value) {
        return value;
    }

    /**
     * encode value to cached
     *
     * @param cookie cookie
     */
    public final void persist(Cookie cookie) {
        Editor editor = prefs.edit();
        String json = CookieCodec.toJson(cookie);
        // A cookie with the same domain and name overwrites the earlier entry; apply() writes in
        // the background.
        editor.putString(cookie.domain() + "|" + cookie.name(), encodeValue(json));
        editor.apply();
    }

}

/*
 * Process-wide static registry that maps page ids to live progress providers and keeps a
 * last-known value after a provider leaves. It also holds at most one active lifecycle for pause
 * and resume broadcasts. Lookups prefer the live provider, then the cached value, then 0. A null
 * page id becomes the empty-string key, since ConcurrentHashMap rejects null keys.
 */
package com.lorradex.game2;

import com.lorradex.meta.Metadata2;

import java.util.concurrent.ConcurrentHashMap;

@Metadata2(value = {0, 1, 88, 20})
public final class GameProgressRegistry {
    public static volatile GameLifecycle currentLifecycle;
    public static final ConcurrentHashMap<String, ProgressProvider> progressSources = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Integer> cachedProgress = new ConcurrentHashMap<>();

    public interface ProgressProvider {
        int getProgress();
    }

    public interface GameLifecycle {
        void onPause();
        void onResume();
    }

    public static void register(String pageId, ProgressProvider provider) {
        if (provider == null) {
            return;
        }
        String key = normalizeKey(pageId);
        progressSources.put(key, provider);
        // Dropping the cache stops a value left by an earlier provider from outliving the new one.
        cachedProgress.remove(key);
    }

    // Keeps the provider's last progress so it can still be read after unregistering
    public static void unregister(String pageId, ProgressProvider provider) {
        if (provider == null) {
            return;
        }
        String key = normalizeKey(pageId);
        // The two-argument remove succeeds only if this provider is still the one registered, so a
        // late unregister cannot evict a newer provider. For example, if A unregisters at 40,
        // getProgress returns 40 until the next register or remove.
        if (progressSources.remove(key, provider)) {
            cachedProgress.put(key, provider.getProgress());
        }
    }

    public static int getProgress(String pageId) {
        String key = normalizeKey(pageId);
        ProgressProvider provider = progressSources.get(key);
        if (provider != null) {
            return provider.getProgress();
        }
        Integer cached = cachedProgress.get(key);
        return cached != null ? cached : 0;
    }

    public static void remove(String pageId) {
        String key = normalizeKey(pageId);
        progressSources.remove(key);
        cachedProgress.remove(key);
    }

    public static void setLifecycle(GameLifecycle lifecycle) {
        currentLifecycle = lifecycle;
    }

    public static void clearLifecycle(GameLifecycle lifecycle) {
        // Identity check: an older lifecycle clearing itself does not drop a newer one set in the
        // meantime.
        if (currentLifecycle == lifecycle) {
            currentLifecycle = null;
        }
    }

    public static void pauseActive() {
        GameLifecycle lifecycle = currentLifecycle;
        if (lifecycle != null) {
            lifecycle.onPause();
        }
    }

    public static void resumeActive() {
        GameLifecycle lifecycle = currentLifecycle;
        if (lifecycle != null) {
            lifecycle.onResume();
        }
    }

    private static String normalizeKey(String pageId) {
        return pageId != null ? pageId : "";
    }
}

/*
 * Reports the lifecycle of an ad exposure for a token to the tracker that ContextFactory returns
 * for id 1, and keeps a token-keyed side cache of typed values. open is the setup call: it binds
 * the slot, registers listeners and a callback that fills the token's AdResponse, then fires
 * CREATED. The later calls (start, makeVisible, hideView, showWithFlags, showWithFlag, click,
 * finish, close) reuse the same token. When a call carries extra data, it first registers a
 * ContextCallback that writes that data into the AdResponse and only then dispatches its state.
 * finish also passes on to ViewEvents and EventReporter, depending on its type.
 */
package com.lorradex.analytics2;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorradex.ads2.AdSensorReporter;
import com.lorradex.ads2.ExposureForwarder;
import com.lorradex.ads2.ExposureListener;
import com.lorradex.cache.ObjectCache;
import com.lorradex.vue.AdConfig;
import com.lorradex.context.ContextFactory;
import com.lorradex.context.ContextRegistry;
import com.lorradex.mediation.MediationListener;
import com.lorradex.mediation.MediationRegistry;
import com.lorradex.meta.ModuleInfo;
import com.lorradex.model2.AdData;
import com.lorradex.plugin.PluginHandle;
import com.lorradex.showhistory.RemoteConfig;
import com.lorradex.state.ExposureState;
import com.lorradex.touch.TouchObserver;
import com.lorradex.tracker.CacheProvider;
import com.lorradex.tracking.AdResponse;
import com.lorradex.tracking.Request2;
import com.lorradex.rtp.EventStateUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 基础事件分发
 */
@ModuleInfo(ids = {0, 1, 555, 32})
public class AdEvents {
    // Maps a token to a SparseArray of values keyed by an int type. The map is concurrent, but the
    // get-then-put steps below still lock on the map itself, so two threads cannot each create a
    // separate array for the same token.
    public static Map<String, SparseArray<Object>> cache = new ConcurrentHashMap<>();

    // Drops every cached value of a token at once; a null or empty token is ignored. getCached and
    // putCached both create arrays for new tokens, so this is the only call that shrinks the map.
    public static void removeCache(String token) {
       synchronized (cache) {
            if (!TextUtils.isEmpty(token)) {
                cache.remove(token);
            }
        }
    }

    // The token must be non-empty: ensureCache skips empty tokens, and there is then no array to
    // put into. Example: putCached("t1", 3, x) followed by getCached("t1", 3) returns x, and a
    // second put with type 3 replaces x.
    public static void putCached(String token, int type, Object value) {
        synchronized (cache) {
            ensureCache(token);
            SparseArray<Object> array = cache.get(token);
            array.put(type, value);
        }
    }

    // Reading also creates an empty array for a new token, so lookups alone grow the map until
    // removeCache runs. A null or empty token has no array and gives null.
    public static Object getCached(String token, int type) {
        synchronized (cache) {
            ensureCache(token);
            // The emptiness check comes first because ConcurrentHashMap.get throws
            // NullPointerException for a null key.
            SparseArray<Object> array = TextUtils.isEmpty(token) ? null : cache.get(token);
            return array == null ? null : array.get(type);
        }
    }


    // Lazily creates the array for a token. Java monitors are reentrant, so putCached and
    // getCached can call this while they already hold the lock on cache without blocking.
    private static void ensureCache(String token) {
        synchronized (cache) {
            if (TextUtils.isEmpty(token)) {
                return;
            }
            SparseArray<Object> array = cache.get(token);
            if (array == null) {
                array = new SparseArray<>();
                cache.put(token, array);
            }
        }
    }

    // Casts ContextFactory's instance for id 1 to CacheProvider. Every method below except open
    // skips its work when this returns null.
    public static CacheProvider getTracker() {
        return (CacheProvider) ContextFactory.create(1);
    }

    public static void create(String token) {
        CacheProvider callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, ExposureState.CREATED);
        }
    }

    public static void start(String token) {
        CacheProvider callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, ExposureState.STARTED);
        }
    }


    public static void click(String token) {
        CacheProvider callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.dispatch(token, ExposureState.CLICKED);
        }
    }

    // The callback is registered before VISIBLED is dispatched and copies percent into
    // visiblePercent. It acts only when the token's context is an AdResponse; any other Request2
    // is left untouched.
    public static void makeVisible(final String token,final int percent) {
        CacheProvider callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.addListener(token, new ContextRegistry.ContextCallback() {
                @Override
                public void onContext(Request2 adRequest) {
                    if (adRequest instanceof AdResponse) {
                        ((AdResponse) adRequest).visiblePercent = percent;
                    }
                }
            });
            callbackTracker.dispatch(token, ExposureState.VISIBLED);

        }

    }
    // Same pattern as makeVisible, but it dispatches INVISIBLED, so visiblePercent then holds the
    // value passed at hide time.
    public static void hideView(final String token,final int percent) {
        CacheProvider callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.addListener(token, new ContextRegistry.ContextCallback() {
                @Override
                public void onContext(Request2 adRequest) {
                    if (adRequest instanceof AdResponse) {
                        ((AdResponse) adRequest).visiblePercent = percent;
                    }
                }
            });
            callbackTracker.dispatch(token, ExposureState.INVISIBLED);
        }
    }

    // isNative goes to showFlag, and isCache is stored as an int in cacheFlag: 1 for true, 0 for
    // false.
    public static void showWithFlags(final String token, final boolean isNative, final boolean isCache) {
        CacheProvider callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.addListener(token, new ContextRegistry.ContextCallback() {
                @Override
                public void onContext(Request2 adRequest) {
                    if (adRequest instanceof AdResponse) {
                        ((AdResponse) adRequest).showFlag = isNative;
                        ((AdResponse) adRequest).cacheFlag = isCache ? 1 : 0;
                    }
                }
            });
            callbackTracker.dispatch(token, ExposureState.SHOWED);
        }
    }

    // The single flag is written to showFlag, not cacheFlag, so cacheFlag keeps whatever value it
    // already had.
    public static void showWithFlag(final String token, final boolean isCache) {
        CacheProvider callbackTracker = getTracker();
        if (callbackTracker != null) {

            callbackTracker.addListener(token, new ContextRegistry.ContextCallback() {
                @Override
                public void onContext(Request2 adRequest) {
                    if (adRequest instanceof AdResponse) {
                        ((AdResponse) adRequest).showFlag = isCache;
                    }
                }
            });
            callbackTracker.dispatch(token, ExposureState.SHOWED);

        }
    }

    // Records endType through the callback and then dispatches END. Example: finish(t, 2)
    // dispatches END, calls ViewEvents.end(t, 2) and then EventReporter.reportEnd(t, 3); finish(t,
    // 0) only dispatches END.
    public static void finish(final String token,final  int type) {
        CacheProvider callbackTracker = getTracker();
        if (callbackTracker != null) {
            callbackTracker.addListener(token, new ContextRegistry.ContextCallback() {
                @Override
                public void onContext(Request2 adRequest) {
                    if (adRequest instanceof AdResponse) {
                        ((AdResponse) adRequest).endType = type;
                    }
                }
            });
            callbackTracker.dispatch(token, ExposureState.END);
        }
        // These follow-up steps run even when getTracker returned null.
        if (type == 1 || type == 2) {
            ViewEvents.end(token,type);

        }
        if (type == 2) {
            EventReporter.reportEnd(token,3);
        }
    }

    // Dispatches no state. It marks the token's AdResponse as closed and closes its plugin handle
    // if it has one. It then stops the TouchObserver that ObjectCache holds weakly under the
    // token, whether or not a tracker exists.
    public static void close(String token) {
        CacheProvider callbackTracker = getTracker();
        if (callbackTracker != null) {
            // This cast requires the CacheProvider instance to also be a ContextRegistry;
            // otherwise it throws ClassCastException.
            ContextRegistry simpleRegistry = (ContextRegistry) callbackTracker;
            Request2 sharedRequest = simpleRegistry.getContext(token);
            if (sharedRequest instanceof AdResponse) {
                ((AdResponse) sharedRequest).closed = true;
                PluginHandle pluginHandle = ((AdResponse) sharedRequest).pluginHandle;
                if (pluginHandle != null) {
                    pluginHandle.close();
                }
            }
        }
        TouchObserver touchObserver = ObjectCache.getWeak(token, TouchObserver.class);
        if (touchObserver != null) {
            touchObserver.stop();
        }
    }

    // Returns before firing CREATED when adData or adConfig is null. AdSensorReporter and
    // ExposureListener are always added. ExposureForwarder is added only when RemoteConfig enables
    // forwarding, and MediationListener only when the registry supports mediationType.
    public static void open(final AdData adData, final AdConfig adConfig, final int mediationType, String token) {
        if (adData == null || adConfig == null) {
            return;
        }
        CacheProvider callbackTracker = getTracker();
        callbackTracker.bindSlot(token, adConfig.getSlotCode());
        callbackTracker.addListener(token, new AdSensorReporter());
        callbackTracker.addListener(token, new ExposureListener());

        boolean enabled = RemoteConfig.isForwardEnabled();
        if (enabled) {
            callbackTracker.addListener(token, new ExposureForwarder());
        }

        boolean isExists = MediationRegistry.getInstance().isSupported(mediationType);
        if (isExists) {
            callbackTracker.addListener(token, new MediationListener());
        }
        // Copies the ad data, mediation type, the config's description and the state derived from
        // adData into the token's AdResponse.
        callbackTracker.addListener(token, new ContextRegistry.ContextCallback() {
            @Override
            public void onContext(Request2 sharedRequest) {
                if (sharedRequest instanceof AdResponse) {
                    ((AdResponse) sharedRequest).adData = adData;
                    if (adConfig != null) {
                        ((AdResponse) sharedRequest).mediationType = mediationType;
                        ((AdResponse) sharedRequest).description = adConfig.getDescription();
                        ((AdResponse) sharedRequest).adState = EventStateUtil.getState(adData);
                    }

                }

            }
        });
        // CREATED is fired last, after every listener for the token is registered.
        create(token);

    }
}

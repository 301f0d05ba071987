/*
 * Reports ad lifecycle events to an event tracker that each method fetches from ContextFactory
 * through getTracker. prepare comes first for an ad: it stores the ad info and a ShowStore under
 * the ad id, installs a callback that copies the ad's data into UgenAd requests, and then reports
 * CREATED. The other report methods send one event each, keyed by the same ad id. Loaded,
 * rendered, showed and end events carry a bundle stamped with the current time and one int value;
 * started, render-started and clicked send the event alone.
 */
package com.lorradex.analytics2;

import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.rtp.EventStateUtil;
import com.lorradex.ugen.Request2;
import com.lorradex.ugen.UgenAd;

@Metadata2(data = {0, 1, 555, 43})
public class EventReporter {

    // token, index and flags are captured by the callback below and written into every UgenAd
    // request it later sees for this ad id; a null ad registers nothing and reports nothing.
    public static void prepare(final AdData ad, final String token, final int index, final int flags, final String adId) {
        if (ad == null) {
            return;
        }
        com.lorradex.tracker.EventTracker tracker = getTracker();
        tracker.setAdInfo(adId, ad.getAdInfo());
        tracker.register(adId, new com.lorradex.ads2.ShowStore());
        // 为该广告的 UgenAd 请求补充广告数据和参数
        tracker.addCallback(adId, new com.lorradex.context.Callbacks.EventCallback() {

            @Override
            public void onEvent(Request2 request) {
                // Requests of any other type pass through untouched.
                if (request instanceof UgenAd) {
                    UgenAd ugenAd = (UgenAd) request;
                    AdData data = ugenAd.adData = ad;
                    ugenAd.index = index;
                    ugenAd.token = token;
                    ugenAd.flags = flags;
                    // The state is derived from the same ad object just assigned, so it matches
                    // the adData now on the request.
                    ugenAd.state = EventStateUtil.getState(data);
                }
            }
        });
        // CREATED is sent only after the info, store and callback are registered, so the tracker
        // already knows the ad when it handles this event.
        reportCreated(adId);
    }

    public static void reportCreated(final String adId) {
        com.lorradex.tracker.EventTracker tracker = getTracker();
        // Every report silently does nothing when no tracker is available.
        if (tracker == null) {
            return;
        }
        tracker.track(adId, com.lorradex.event.AdEvent.CREATED);
    }

    public static void reportLoaded(final String adId, final int source) {
        com.lorradex.tracker.EventTracker tracker = getTracker();
        if (tracker == null) {
            return;
        }
        // The bundle is created with the current time in milliseconds, so the event records when
        // the report was made, together with the source value.
        com.lorradex.context.Bundle2 b = new com.lorradex.context.Bundle2(System.currentTimeMillis());
        b.put("source", source);
        tracker.track(adId, com.lorradex.event.AdEvent.LOADED, b);
    }

    public static void reportRenderStarted(final String adId) {
        com.lorradex.tracker.EventTracker tracker = getTracker();
        if (tracker == null) {
            return;
        }
        tracker.track(adId, com.lorradex.event.AdEvent.RENDER_STARTED);
    }

    public static void reportRendered(final String adId, final int source) {
        com.lorradex.tracker.EventTracker tracker = getTracker();
        if (tracker == null) {
            return;
        }
        com.lorradex.context.Bundle2 b = new com.lorradex.context.Bundle2(System.currentTimeMillis());
        b.put("source", source);
        tracker.track(adId, com.lorradex.event.AdEvent.RENDERED, b);
    }

    public static void reportStarted(final String adId) {
        com.lorradex.tracker.EventTracker tracker = getTracker();
        if (tracker == null) {
            return;
        }
        tracker.track(adId, com.lorradex.event.AdEvent.STARTED);
    }

    public static void reportShowed(final String adId, final int source) {
        com.lorradex.tracker.EventTracker tracker = getTracker();
        if (tracker == null) {
            return;
        }
        com.lorradex.context.Bundle2 b = new com.lorradex.context.Bundle2(System.currentTimeMillis());
        b.put("source", source);
        tracker.track(adId, com.lorradex.event.AdEvent.SHOWED, b);
    }

    public static void reportClicked(final String adId) {
        com.lorradex.tracker.EventTracker tracker = getTracker();
        if (tracker == null) {
            return;
        }
        tracker.track(adId, com.lorradex.event.AdEvent.CLICKED);
    }

    public static void reportEnd(final String adId, final int reason) {
        com.lorradex.tracker.EventTracker tracker = getTracker();
        if (tracker == null) {
            return;
        }
        com.lorradex.context.Bundle2 b = new com.lorradex.context.Bundle2(System.currentTimeMillis());
        // The end reason is stored under the same "source" key that the other bundled reports use.
        b.put("source", reason);
        tracker.track(adId, com.lorradex.event.AdEvent.END, b);
    }

    // Nothing is cached: each call asks ContextFactory again and casts the result to EventTracker.
    public static com.lorradex.tracker.EventTracker getTracker() {
        return (com.lorradex.tracker.EventTracker) (com.lorradex.context.ContextFactory.create(6));
    }
}

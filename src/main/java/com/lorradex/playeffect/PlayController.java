/*
 * Runs the play flow for an ad in one of two modes chosen from info. Single mode uses a
 * CallbackView fed a chosen creative, and list mode uses a PlayableFeedAdView attached through
 * attachWebView. The constructor builds the matching handler and, for tracked ads, prepares
 * EventReporter and registers callbacks that stamp the slot id onto requests. show posts work to
 * the card container: old "easy_play_tag" views are removed, then the creative is picked, tagged
 * onto analytics requests, reported as started, recorded and attached. release, dispatch and
 * getCallback forward to whichever handler exists.
 */
package com.lorradex.playeffect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.analytics2.AdEvents;
import com.lorradex.analytics2.AdIdHelper;
import com.lorradex.analytics2.EventReporter;
import com.lorradex.events.SdkEventDispatcher;
import com.lorradex.context.ContextRegistry;
import com.lorradex.easyplay.EasyPlayCache;
import com.lorradex.easyplay.EasyPlayController;
import com.lorradex.easyplay.EasyPlayParams;
import com.lorradex.easyplay.EasyPlayRecorder;
import com.lorradex.model2.AdData;
import com.lorradex.model2.CreativeItem;
import com.lorradex.model2.SuggestionCompleteFlow;
import com.lorradex.playable.CallbackView;
import com.lorradex.playable.PlayableFeedAdView;
import com.lorradex.meta.Metadata2;
import com.lorradex.adinfo.AdFieldExtractor;
import com.lorradex.records.AdResponse;
import com.lorradex.records.Request2;
import com.lorradex.records.UgenAd;
import com.lorradex.vue.AdConfig;

import java.util.List;

@Metadata2(versions = {0, 1, 1007, 32})
public class PlayController {
    public AdData info;
    // The constructor sets at most one of singleHandler and listHandler, depending on the ad's
    // mode.
    public CallbackView singleHandler;
    public PlayableFeedAdView listHandler;
    // Chosen lazily by loadItem. It stays null when no creative is found or the ad is not single.
    public CreativeItem currentItem;

    public EasyPlayController getCallback() {
        // The mode is checked together with the handler, so a list ad with a null listHandler
        // falls through to the no-op controller instead of the single one.
        if (SuggestionCompleteFlow.isSingle(info) && singleHandler != null) {
            return singleHandler.getController();
        } else if (SuggestionCompleteFlow.isList(info) && listHandler != null) {
            return listHandler.getController();
        } else {
            // A new controller that does nothing is returned on each call, so callers still get a
            // non-null object.
            return new EasyPlayController() {
                @Override
                public void prepare() {
                }

                @Override
                public void setAutoPlay(boolean autoPlay) {
                }

                @Override
                public void setMuted(boolean isMuted) {
                }

                @Override
                public void play() {
                }

                @Override
                public void pause() {
                }

                @Override
                public void stop() {
                }

                @Override
                public void resume() {
                }

                @Override
                public void seekTo(int position) {
                }

                @Override
                public void release() {
                }

                @Override
                public void setProgress(long current, long total) {
                }

                @Override
                public void finish() {
                }

                @Override
                public void reset() {
                }

                @Override
                public void setProgress(int progress, long duration) {
                }
            };
        }
    }

    public PlayController(AdData info, EasyPlayParams callback) {
        this.info = info;
        // Single mode is tested first, so an ad reported as both single and list gets only the
        // single handler.
        if (SuggestionCompleteFlow.isSingle(info)) {
            singleHandler = new CallbackView(this.info, callback);
        } else if (SuggestionCompleteFlow.isList(this.info)) {
            listHandler = new PlayableFeedAdView(this.info, callback);
        }
        // Auto-init EventReporter for tracked types
        if (info != null && SuggestionCompleteFlow.isTracked(info)) {
            // Any tracked ad that is not single gets 2, including one that is neither single nor
            // list.
            int adFormat = SuggestionCompleteFlow.isSingle(info) ? 1 : 2;
            EventReporter.prepare(info, String.valueOf(AdFieldExtractor.getVersion(info)), AdFieldExtractor.getFormat(info), adFormat, AdIdHelper.getAdId(info));
            // Captured once and reused by both callbacks below.
            final int slotId = SuggestionCompleteFlow.getSlotId(this.info);
            EventReporter.getTracker().registerContext(AdIdHelper.getAdId(info), new ContextRegistry.ContextCallback() {
                @Override
                public void onRequest(Request2 request) {
                    if (request instanceof UgenAd) {
                        ((UgenAd) request).slotId = slotId;
                    }
                }
            });
            AdEvents.getTracker().registerContext(AdIdHelper.getAdId(info), new ContextRegistry.ContextCallback() {
                @Override
                public void onRequest(Request2 request) {
                    if (request instanceof AdResponse) {
                        ((AdResponse) request).slotId = slotId;
                    }
                }
            });
        }
    }

    public PlayController(AdData info, EasyPlayParams callback, AdConfig listener, Context context) {
        this(info, callback);
        // Only the single handler receives the config and context, and the list handler is left
        // unbound.
        if (singleHandler != null) {
            singleHandler.bindConfig(listener);
            singleHandler.bindContext(context);
        }
    }

    // Children are scanned from the end so removals do not shift indices not yet visited. A touch
    // target that is not a ViewGroup is skipped.
    private void removeEasyPlayTags(ViewGroup cardContainer, View touchTarget) {
        if (cardContainer != null) {
            for (int i = cardContainer.getChildCount() - 1; i >= 0; i--) {
                View child = cardContainer.getChildAt(i);
                if ("easy_play_tag".equals(child.getTag())) {
                    cardContainer.removeView(child);
                }
            }
        }
        if (touchTarget instanceof ViewGroup) {
            ViewGroup touch = (ViewGroup) touchTarget;
            for (int i = touch.getChildCount() - 1; i >= 0; i--) {
                View child = touch.getChildAt(i);
                if ("easy_play_tag".equals(child.getTag())) {
                    touch.removeView(child);
                }
            }
        }
    }

    private void attachTo(ViewGroup cardContainer, View touchTarget) {
        // The first show loads the creative, and later shows reuse currentItem while it stays set.
        if (currentItem == null) {
            loadItem();
        }
        // Copied to an effectively final local so the callbacks below can capture it.
        CreativeItem item = currentItem;
        if (item != null) {
            EventReporter.getTracker().registerContext(AdIdHelper.getAdId(info), new ContextRegistry.ContextCallback() {
                @Override
                public void onRequest(Request2 request) {
                    if (request instanceof UgenAd) {
                        ((UgenAd) request).creativeId = item.getCreativeId();
                        ((UgenAd) request).kind = item.getKind();
                    }
                }
            });
            AdEvents.getTracker().registerContext(AdIdHelper.getAdId(info), new ContextRegistry.ContextCallback() {
                @Override
                public void onRequest(Request2 request) {
                    if (request instanceof AdResponse) {
                        ((AdResponse) request).creativeId = item.getCreativeId();
                    }
                }
            });

            EventReporter.reportStarted(AdIdHelper.getAdId(info));
            EasyPlayRecorder.record(info, item);
            // The cache callback is installed only when caching is on, which matches findItem
            // reading the cache only in that case.
            if (SuggestionCompleteFlow.isCacheEnabled(info)) {
                registerItem(item);
            }

            // Kind 0 attaches to the card container, and any other kind to the touch target.
            boolean useCard = item.getKind() == 0;
            if (singleHandler != null) {
                singleHandler.attachTo(cardContainer, useCard ? cardContainer : touchTarget);
            }
        }
    }

    private void attachListHandler(ViewGroup cardContainer, View touchTarget) {
        // List mode asks getPick on every show and does not read or change currentItem.
        final CreativeItem pick = SuggestionCompleteFlow.getPick(info);
        if (pick != null) {
            EventReporter.getTracker().registerContext(AdIdHelper.getAdId(info), new ContextRegistry.ContextCallback() {
                @Override
                public void onRequest(Request2 request) {
                    if (request instanceof UgenAd) {
                        ((UgenAd) request).creativeId = pick.getCreativeId();
                        ((UgenAd) request).kind = pick.getKind();
                    }
                }
            });
            AdEvents.getTracker().registerContext(AdIdHelper.getAdId(info), new ContextRegistry.ContextCallback() {
                @Override
                public void onRequest(Request2 request) {
                    if (request instanceof AdResponse) {
                        ((AdResponse) request).creativeId = pick.getCreativeId();
                    }
                }
            });

            EventReporter.reportStarted(AdIdHelper.getAdId(info));
            EasyPlayRecorder.record(info, pick);

            boolean useCard = pick.getKind() == 0;
            if (listHandler != null) {
                listHandler.attachWebView(cardContainer, useCard ? cardContainer : touchTarget);
            }
        }
    }

    public void loadItem() {
        // Only single mode selects a creative, and for other ads currentItem keeps its old value.
        if (SuggestionCompleteFlow.isSingle(info)) {
            boolean cacheEnabled = SuggestionCompleteFlow.isCacheEnabled(info);
            currentItem = findItem(cacheEnabled);
            if (currentItem != null && singleHandler != null) {
                singleHandler.bindItem(currentItem);
            }
        }
    }

    public void show(ViewGroup cardContainer, View touchTarget) {
        if (cardContainer == null) {
            return;
        }
        // Posting defers the work to the container's UI thread, after messages already queued
        // there, so a caller on another thread never touches the views directly.
        cardContainer.post(new Runnable() {
            @Override
            public void run() {
                removeEasyPlayTags(cardContainer, touchTarget);
                // If the ad is neither single nor list, the posted task only removes old tags.
                if (SuggestionCompleteFlow.isSingle(info)) {
                    attachTo(cardContainer, touchTarget);
                } else if (SuggestionCompleteFlow.isList(info)) {
                    attachListHandler(cardContainer, touchTarget);
                }
            }
        });
    }

    public void release() {
        // The handlers are destroyed but the fields stay set, so later dispatch or getCallback
        // calls still reach them.
        if (singleHandler != null) {
            singleHandler.destroy();
        }
        if (listHandler != null) {
            listHandler.release();
        }
    }

    public void dispatch(SdkEventDispatcher dispatcher, int event) {
        // The list handler receives the event before the single handler, though the constructor
        // creates at most one of them.
        if (listHandler != null) {
            listHandler.dispatch(dispatcher, event);
        }
        if (singleHandler != null) {
            singleHandler.dispatch(dispatcher, event);
        }
    }

    private void registerItem(CreativeItem item) {
        // Both ids are read now, so the cache entry written later uses the creative and slot
        // current at attach time.
        final String creativeId = item.getCreativeId();
        final int slotId = SuggestionCompleteFlow.getSlotId(info);
        if (singleHandler != null) {
            singleHandler.setCallback(new Runnable() {
                @Override
                public void run() {
                    // Runs only when the single handler invokes its callback, and stores this
                    // creative under the slot.
                    EasyPlayCache.getInstance().putCreativeId(slotId, creativeId);
                }
            });
        }
    }

    private CreativeItem findItem(boolean fromCache) {
        // Example: with caching off, getItem decides. With caching on and an empty cache, the
        // first of getItems [A, B] is A, and with no items the result is null.
        if (!fromCache) {
            return SuggestionCompleteFlow.getItem(info);
        }
        CreativeItem cached = EasyPlayCache.getInstance().pickCreative(info);
        if (cached != null) {
            return cached;
        }
        List<CreativeItem> items = SuggestionCompleteFlow.getItems(info);
        if (items.isEmpty()) {
            return null;
        }
        return items.get(0);
    }
}

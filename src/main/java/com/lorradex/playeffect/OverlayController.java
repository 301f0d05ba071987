/*
 * Handles the overlay flow for an ad. When the ad qualifies, the constructor prepares the
 * EventReporter session and registers request callbacks that stamp the slot id onto outgoing
 * UgenAd and AdResponse records. show removes views tagged "overlay_tag" from the card container
 * and touch target, and registers more callbacks carrying the first overlay's creative id. It then
 * reports the start and attaches one PlayableFallbackView per non-null overlay. releaseItems
 * unbinds and destroys every view built so far and empties the list.
 */
package com.lorradex.playeffect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.analytics2.AdEvents;
import com.lorradex.analytics2.AdIdHelper;
import com.lorradex.analytics2.EventReporter;
import com.lorradex.context.ContextRegistry;
import com.lorradex.easyplay.EasyPlayParams;
import com.lorradex.easyplay.EasyPlayRecorder;
import com.lorradex.model2.AdData;
import com.lorradex.model2.CreativeItem;
import com.lorradex.model2.OverlayFlow;
import com.lorradex.model2.SuggestionCompleteFlow;
import com.lorradex.playable.PlayableFallbackView;
import com.lorradex.playable.PlayableView;
import com.lorradex.meta.Metadata2;
import com.lorradex.adinfo.AdFieldExtractor;
import com.lorradex.records.AdResponse;
import com.lorradex.records.Request2;
import com.lorradex.records.UgenAd;
import com.lorradex.vue.AdConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Metadata2(versions = {0, 1, 1007, 45})
public class OverlayController {
    public AdData info;
    public EasyPlayParams callbacks;
    public AdConfig listener;
    public Context context;
    // Only show fills this list, and releaseItems empties it.
    public List<PlayableFallbackView> items;

    public OverlayController(AdData info, EasyPlayParams callbacks) {
        this.info = info;
        this.callbacks = callbacks;
        this.items = new ArrayList<>();
        // Auto-init EventReporter for overlay
        if (info != null && OverlayFlow.isOverlay(info)) {
            // The fourth argument is 3 here, where PlayController passes 1 or 2. The version is
            // turned into a string before it is passed.
            EventReporter.prepare(info, String.valueOf(AdFieldExtractor.getVersion(info)), AdFieldExtractor.getFormat(info), 3, AdIdHelper.getAdId(info));
            // Read once here, so the callbacks below keep this slot id even if info is later
            // reassigned through the public field.
            final int slotId = SuggestionCompleteFlow.getSlotId(this.info);
            EventReporter.getTracker().registerContext(AdIdHelper.getAdId(info), new ContextRegistry.ContextCallback() {
                @Override
                public void onRequest(Request2 request) {
                    // Each tracker edits only its own record type, and other requests pass through
                    // unchanged.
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

    public OverlayController(AdData info, EasyPlayParams callbacks, AdConfig listener, Context context) {
        this(info, callbacks);
        this.listener = listener;
        this.context = context;
    }

    public void releaseItems() {
        Iterator<PlayableFallbackView> iterator = items.iterator();
        while (iterator.hasNext()) {
            // Items are typed as PlayableView here, so only the base-class bind and destroy
            // methods run.
            PlayableView item = iterator.next();
            if (item != null) {
                item.bindConfig(null);
                item.bindContext(null);
                item.destroy();
            }
        }
        items.clear();
    }

    private void removeOverlayTags(ViewGroup cardContainer, View touchTarget) {
        if (cardContainer != null) {
            // Reverse order keeps unvisited indices stable while children are removed.
            for (int i = cardContainer.getChildCount() - 1; i >= 0; i--) {
                View child = cardContainer.getChildAt(i);
                if ("overlay_tag".equals(child.getTag())) {
                    cardContainer.removeView(child);
                }
            }
        }
        // A touch target that is a plain View has no children and is skipped.
        if (touchTarget instanceof ViewGroup) {
            ViewGroup touch = (ViewGroup) touchTarget;
            for (int i = touch.getChildCount() - 1; i >= 0; i--) {
                View child = touch.getChildAt(i);
                if ("overlay_tag".equals(child.getTag())) {
                    touch.removeView(child);
                }
            }
        }
    }

    public void show(ViewGroup cardContainer, View touchTarget) {
        removeOverlayTags(cardContainer, touchTarget);

        // Tag removal happens first, so stale overlay views go away even when the ad is not an
        // overlay.
        if (!OverlayFlow.isOverlay(info)) {
            return;
        }

        final List<CreativeItem> overlays = OverlayFlow.getOverlays(info);
        if (overlays != null && !overlays.isEmpty()) {
            // The callbacks read overlays.get(0) each time a request is built, from the list
            // captured here. A null first entry skips this tagging, but the start is still
            // reported and the remaining items are still attached.
            if (overlays.get(0) != null) {
                EventReporter.getTracker().registerContext(AdIdHelper.getAdId(info), new ContextRegistry.ContextCallback() {
                    @Override
                    public void onRequest(Request2 request) {
                        if (request instanceof UgenAd) {
                            ((UgenAd) request).creativeId = overlays.get(0).getCreativeId();
                            ((UgenAd) request).kind = overlays.get(0).getKind();
                        }
                    }
                });
                AdEvents.getTracker().registerContext(AdIdHelper.getAdId(info), new ContextRegistry.ContextCallback() {
                    @Override
                    public void onRequest(Request2 request) {
                        if (request instanceof AdResponse) {
                            ((AdResponse) request).creativeId = overlays.get(0).getCreativeId();
                        }
                    }
                });
            }
            // Reported once per show call, before any view is created, and only when the overlay
            // list is non-empty.
            EventReporter.reportStarted(AdIdHelper.getAdId(info));
            for (CreativeItem item : overlays) {
                if (item != null) {
                    EasyPlayRecorder.record(info, item);
                    PlayableFallbackView playable = new PlayableFallbackView(info, callbacks, item);
                    playable.bindConfig(listener);
                    playable.bindContext(context);
                    // Kind 0 attaches to the card container, and other kinds go to the touch
                    // target.
                    playable.attachTo(cardContainer, item.getKind() == 0 ? cardContainer : touchTarget);
                    items.add(playable);
                }
            }
        }
    }
}

/*
 * Builds playable effect views for an ad and attaches them to a card container or a touch target.
 * Each view is kept in items so releaseItems can unbind and destroy it. show first strips views
 * tagged "effects_tag", then, when effects are enabled, records and attaches one PlayableCardView
 * per non-null effect. createItem builds a single EndCardView that the caller attaches.
 */
package com.lorradex.playeffect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.easyplay.EasyPlayParams;
import com.lorradex.easyplay.EasyPlayRecorder;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.CreativeItem;
import com.lorradex.model2.SdkUtils;
import com.lorradex.playable.EndCardView;
import com.lorradex.playable.PlayableCardView;
import com.lorradex.playable.PlayableView;
import com.lorradex.vue.AdConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Metadata2(versions = {0, 1, 1007, 21})
public class EffectController {
    public final AdData info;
    public final EasyPlayParams callbacks;
    public AdConfig listener;
    public Context context;
    // Holds every view created by show and createItem until releaseItems runs. show appends to
    // this list without emptying it first.
    public final List<PlayableView> items;

    public EffectController(AdData info, EasyPlayParams callbacks) {
        this.info = info;
        this.callbacks = callbacks;
        this.items = new ArrayList<>();
    }

    public EffectController(AdData info, EasyPlayParams callbacks, AdConfig listener, Context context) {
        this(info, callbacks);
        this.listener = listener;
        this.context = context;
    }

    public void releaseItems() {
        Iterator<PlayableView> iterator = items.iterator();
        while (iterator.hasNext()) {
            PlayableView item = iterator.next();
            if (item != null) {
                // Config and context are unbound before destroy, so the view keeps no reference to
                // them afterwards.
                item.bindConfig(null);
                item.bindContext(null);
                item.destroy();
            }
        }
        items.clear();
    }

    private void clearTags(ViewGroup cardContainer, View touchTarget) {
        removeEffectTags(cardContainer);
        if (touchTarget instanceof ViewGroup) {
            removeEffectTags((ViewGroup) touchTarget);
        }
    }

    public void show(ViewGroup cardContainer, View touchTarget) {
        // Tags are cleared before the enabled check, so even a disabled ad loses views left over
        // from an earlier show.
        clearTags(cardContainer, touchTarget);

        if (!SdkUtils.isEffectEnabled(info)) {
            return;
        }

        List<CreativeItem> effects = SdkUtils.getEffects(info);
        if (effects != null && !effects.isEmpty()) {
            for (CreativeItem item : effects) {
                if (item != null) {
                    EasyPlayRecorder.record(info, item);
                    PlayableView playable = new PlayableCardView(info, callbacks, item);
                    playable.bindConfig(listener);
                    playable.bindContext(context);
                    // Kind 0 attaches to the card container, and any other kind attaches to the
                    // touch target.
                    playable.attachTo(cardContainer, item.getKind() == 0 ? cardContainer : touchTarget);
                    items.add(playable);
                }
            }
        }
    }

    private void removeEffectTags(ViewGroup cardContainer) {
        if (cardContainer != null) {
            // Walking from the last child down keeps indices valid after a removal. Example: with
            // three children, removing index 2 leaves 0 and 1 where they were.
            for (int i = cardContainer.getChildCount() - 1; i >= 0; i--) {
                View child = cardContainer.getChildAt(i);
                if ("effects_tag".equals(child.getTag())) {
                    cardContainer.removeView(child);
                }
            }
        }
    }

    public EndCardView createItem() {
        CreativeItem item = SdkUtils.pickEffect(info);
        if (item == null) {
            return null;
        }

        EasyPlayRecorder.record(info, item);
        EndCardView endCard = new EndCardView(info, callbacks, item);
        endCard.bindConfig(listener);
        endCard.bindContext(context);
        // Added to items so releaseItems also destroys this end card.
        items.add(endCard);
        return endCard;
    }
}

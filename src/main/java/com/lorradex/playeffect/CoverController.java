/*
 * Manages a single overlay for an ad slot: show or showIn builds or reattaches an OverlayFrame,
 * setVisibleIn toggles it and its player's autoplay, and dismiss ends the session. The started
 * flag is shared by every entry point. Once dismiss sets it, show, showIn and the posted task in
 * setVisibleIn all return early, so dismiss must be the last call. The overlay field is the only
 * view state, and releaseOverlay clears it.
 */
package com.lorradex.playeffect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorradex.game2.GameClickReporter;
import com.lorradex.game2.GameProgressRegistry;
import com.lorradex.model2.AdData;
import com.lorradex.model2.CreativeHolder;
import com.lorradex.model2.CreativeItem;
import com.lorradex.playable.OverlayFrame;
import com.lorradex.meta.Metadata2;

import java.util.concurrent.atomic.AtomicBoolean;

@Metadata2(versions = {0, 1, 1007, 17})
public class CoverController {
    public final AdData info;
    public final CreativeHolder provider;
    public final String key;
    // Set once by dismiss through compareAndSet, so the click report happens at most once, even
    // when calls run at the same time.
    public final AtomicBoolean started = new AtomicBoolean(false);
    public OverlayFrame overlay;

    public CoverController(AdData info) {
        this.info = info;
        // A null info leaves provider null, which makes isEnabled false and turns show and showIn
        // into calls that do nothing.
        this.provider = info != null ? info.getCreativeHolder() : null;
        this.key = info != null ? info.getSlotKey() : "";
    }

    public void show(ViewGroup cardContainer, View touchTarget) {
        if (started.get() || !isEnabled() || cardContainer == null) {
            return;
        }
        View attachView = pickTarget(cardContainer, touchTarget);
        // The first show clears any overlays already in the container before attaching. Later
        // calls reuse the same OverlayFrame and only move it.
        if (overlay == null) {
            OverlayFrame.clearOverlays(cardContainer);
            overlay = new OverlayFrame(info, provider);
            overlay.setContainer(cardContainer, attachView);
            overlay.attachTo(cardContainer, attachView);
        } else {
            overlay.removeCurrentOverlay(cardContainer);
            overlay.attachContainer(cardContainer, attachView);
        }
    }

    public boolean isEnabled() {
        return provider != null && provider.isReady();
    }

    public void showIn(FrameLayout frameLayout, View touchTarget) {
        if (started.get() || !isEnabled() || frameLayout == null) {
            return;
        }
        // Unlike show, this destroys any existing overlay and builds a fresh one on every call.
        releaseOverlay();
        overlay = new OverlayFrame(info, provider);
        overlay.setContentLayout(frameLayout);
        View attachView = touchTarget != null ? touchTarget : frameLayout;
        overlay.attachTo(frameLayout, attachView);
    }

    public void hide(boolean show) {
        setVisibleIn(show, null);
    }

    public void setVisibleIn(boolean show, ViewGroup cardContainer) {
        if (overlay != null) {
            overlay.setVisible(show);
        }
        if (show && cardContainer != null) {
            // Captures the overlay as it is now, so the posted task acts on it even if showIn
            // replaces the field before the task runs. The started check inside the task skips the
            // work after dismiss.
            final OverlayFrame overlayRef = overlay;
            cardContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (started.get()) {
                        return;
                    }
                    if (overlayRef != null) {
                        overlayRef.removeCurrentOverlay(cardContainer);
                    } else {
                        OverlayFrame.clearOverlays(cardContainer);
                    }
                }
            });
        }
        if (overlay != null && overlay.getController() != null) {
            overlay.getController().setAutoPlay(show);
        }
    }

    public void dismiss() {
        if (!started.compareAndSet(false, true)) {
            return;
        }
        if (isEnabled()) {
            // Progress is read before the registry entry is removed, because removing it first
            // would lose the value sent with the click.
            int progress = GameProgressRegistry.getProgress(key);
            GameClickReporter.reportClick(info, progress);
            GameProgressRegistry.remove(key);
        }
        releaseOverlay();
    }

    private View pickTarget(ViewGroup cardContainer, View touchTarget) {
        CreativeItem item = provider != null ? provider.getItem() : null;
        // A missing item counts as kind 0. Example: kind 2 with a non-null touchTarget attaches to
        // touchTarget, while kind 0, or a null touchTarget, attaches to the card container.
        boolean useCard = (item != null ? item.getKind() : 0) == 0;
        return useCard || touchTarget == null ? cardContainer : touchTarget;
    }

    private void releaseOverlay() {
        if (overlay != null) {
            overlay.destroy();
            overlay = null;
        }
    }
}

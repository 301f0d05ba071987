/*
 * A renderer that can carry its own AdEventHandler, which replaces the inherited one. showView
 * finds a container from a given view and starts rendering into it, but only when the render
 * target's type is enabled.
 */
package com.lorradex.playable;

import android.view.View;
import android.view.ViewGroup;

import com.lorradex.easyplay.PlayableListener;
import com.lorradex.easyplay.ViewUtils;
import com.lorradex.event.AdEventHandler;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.RenderTarget;

@Metadata2(value = {0, 1, 794, 20})
public class PlayableContainer extends PlayableRenderer {
    public final AdEventHandler eventHandler;

    public PlayableContainer(AdData adData, PlayableListener playableListener, RenderTarget renderTarget, AdEventHandler adEventHandler) {
        super(adData, playableListener, renderTarget);
        this.eventHandler = adEventHandler;
    }

    public void showView(View view) {
        // Nothing happens for a null view, a null render target, or a target type that
        // ViewUtils.isEnabled rejects.
        if (view == null || this.renderTarget == null || !ViewUtils.isEnabled(this.renderTarget.getType())) {
            return;
        }
        ViewGroup container = ViewUtils.findContainer(view);
        if (container != null) {
            // The same container is passed as both arguments to startRender.
            startRender(container, container);
        }
    }

    @Override
    public AdEventHandler getEventHandler() {
        // Falls back to the superclass handler when none was passed to the constructor.
        return this.eventHandler != null ? this.eventHandler : super.getEventHandler();
    }
}

/*
 * Adds no behaviour of its own. The constructor only hands the ad data, listener and render target
 * to PlayableRenderer, so everything is inherited.
 */
package com.lorradex.playable;

import com.lorradex.easyplay.PlayableListener;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.model2.RenderTarget;

@Metadata2(value = {0, 1, 794, 3})
public class PlayableFallbackView extends PlayableRenderer {
    public PlayableFallbackView(AdData adData, PlayableListener playableListener, RenderTarget renderTarget) {
        super(adData, playableListener, renderTarget);
    }
}

/*
 * Scene that adds a marquee overlay to a sprite view. load() runs the base scene loading and then
 * fetches an optional marquee bitmap, and createScene supplies the MarqueeOverlay step that draws
 * at the given scales.
 */
package com.lorradex.marquee;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorradex.config.AdSlot2;
import com.lorradex.imageloader.ImageCache;
import com.lorradex.meta.Metadata2;
import com.lorradex.tix.MarqueeOverlay;
import com.lorradex.scene.BitmapScene;
import com.lorradex.tya.CSJSpriteView;
import com.lorradex.tutorial.GuideStep;

import org.json.JSONObject;

@Metadata2(value = {0, 1, 1234, 17})
public class MarqueeSprite extends BitmapScene {

    public MarqueeSprite(Context context, CSJSpriteView spriteView, AdSlot2 slot2, JSONObject configJson,String spriteType) {
        super(context,spriteView, slot2, configJson,spriteType);
    }

    @Override
    public void load() {
        super.load();
        ImageCache imageLoader = this.getImageLoader();
        // Without an image loader the marquee is skipped silently, after the base loading has
        // already run.
        if (imageLoader == null) {
            return;
        }
        AdSlot2.MapSpec spec = this.sceneConfig.marquee;
        if (spec != null && spec.enabled) {
            // The bitmap is fetched under a fixed cache key, and nothing is fetched when the
            // marquee spec is absent or disabled. When the bitmap arrives, the sprite view is
            // asked to redraw so the overlay can appear.
            imageLoader.loadBitmap("__csj_game_marquee__", spec.imageUrl, new ImageCache.BitmapCallback() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    MarqueeSprite.this.spriteView.invalidateDraw();
                }
            });
        }
    }

    @Override
    public GuideStep createScene(AdSlot2 slot2, double scaleX, double scaleY) {
        return new MarqueeOverlay(slot2, scaleX, scaleY);
    }
}

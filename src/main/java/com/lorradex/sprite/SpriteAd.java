/*
 * Specializes BitmapScene by passing its constructor arguments straight to the parent and
 * supplying, as the scene step, a PositionedSprite built from the slot and the canvas size in
 * pixels.
 */
package com.lorradex.sprite;

import android.content.Context;

import com.lorradex.meta.Metadata2;
import com.lorradex.motion.PositionedSprite;
import com.lorradex.scene.BitmapScene;
import com.lorradex.slot.AdSlot2;
import com.lorradex.tutorial.GuideStep;
import com.lorradex.tya.CSJSpriteView;

import org.json.JSONObject;

@Metadata2(value = {0, 1, 980, 17})
public class SpriteAd extends BitmapScene {
    public SpriteAd(Context context, CSJSpriteView csjSpriteView, AdSlot2 adSlot1, JSONObject lookGuideConfig, String nativeView) {
        super(context, csjSpriteView, adSlot1,lookGuideConfig,nativeView);
    }

    // Each call builds a new PositionedSprite.
    @Override
    public GuideStep createScene(AdSlot2 adSlot, double canvasWidthPixels, double canvasHeightPixels) {
        return new PositionedSprite(adSlot,canvasWidthPixels, canvasHeightPixels);
    }
}

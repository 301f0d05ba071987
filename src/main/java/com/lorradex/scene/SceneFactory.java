/*
 * Picks the scene subclass from the slot config's type string: "H", "F" and "G" map to TypeHScene,
 * SpriteAd and MarqueeSprite. Every other value falls back to BasicScene, including a null type or
 * a null config (treated as "A"). All of them get the same constructor arguments.
 */
package com.lorradex.scene;

import android.content.Context;

import com.lorradex.basic.BasicScene;
import com.lorradex.marquee.MarqueeSprite;
import com.lorradex.meta.Metadata2;
import com.lorradex.slot.AdSlot2;
import com.lorradex.sprite.SpriteAd;
import com.lorradex.typeh.TypeHScene;
import com.lorradex.tya.CSJSpriteView;

import org.json.JSONObject;

@Metadata2({0, 1, 143, 21})
public final class SceneFactory {

    public static SceneBase create(Context context,
                                   CSJSpriteView spriteView,
                                   AdSlot2 sceneConfig, JSONObject json, String sceneKey) {
        // Only the type choice has a default; a null sceneConfig is still passed to the chosen
        // constructor.
        String type = sceneConfig != null ? sceneConfig.type : "A";
        // Putting the literal first means a null type never throws here and simply falls through
        // to BasicScene.
        if ("H".equals(type)) {
            return new TypeHScene(context, spriteView, sceneConfig, json, sceneKey);
        }
        if ("F".equals(type)) {
            return new SpriteAd(context, spriteView, sceneConfig, json, sceneKey);
        }
        if ("G".equals(type)) {
            return new MarqueeSprite(context, spriteView, sceneConfig, json, sceneKey);
        }
        return new BasicScene(context, spriteView, sceneConfig, json, sceneKey);
    }
}

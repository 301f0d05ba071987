/*
 * Adds one more loading pass to the base scene. After the base load, each image entry in the slot
 * config is requested from the scene's ImageCache. When a bitmap arrives, it is put into every
 * item of the current step whose id matches and that has no bitmap yet, and then the sprite view
 * is asked to redraw.
 */
package com.lorradex.scene;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorradex.grid.GridCell;
import com.lorradex.imageloader.ImageCache;
import com.lorradex.meta.Metadata2;
import com.lorradex.slot.AdSlot2;
import com.lorradex.tya.CSJSpriteView;

import org.json.JSONObject;

/**
 * 额外加载配置中的每张图片，并注入到场景中尚未设置图片的 GridCell。
 */
@Metadata2({0, 1, 143, 17})
public abstract class BitmapScene extends SceneBase {
    public BitmapScene(Context context, CSJSpriteView mCSJSpriteView, AdSlot2 config, JSONObject json, String sceneKey) {
        super(context, mCSJSpriteView, config, json, sceneKey);
    }

    @Override
    public void load() {
        // Must come first, because super.load() creates the ImageCache that getImageLoader()
        // returns; before it, the cache is null and the loop is skipped.
        super.load();
        ImageCache cache = getImageLoader();
        if (cache == null || sceneConfig == null) return;
        // 按配置中的每张图分别注册回调
        for (AdSlot2.ImageInfo ss : sceneConfig.images.values()) {
            // Entries missing an id or a url are skipped rather than requested.
            if (ss == null || ss.id == null || ss.url == null) continue;
            cache.loadBitmap(ss.id, ss.url, new ImageCache.BitmapCallback() {
                @Override
                public void onLoaded(String id, Bitmap bitmap) {
                    applyBitmap(id, bitmap);
                }
            });
        }
    }

    /**
     * 加载完成后将 Bitmap 注入到场景中未加载的 GridCell，
     * 并触发一次重绘。
     */
    private void applyBitmap(String id, Bitmap bitmap) {
        // If the step has not been created yet (the view has not reported its size), the bitmap is
        // not stored here.
        if (bitmap == null || scene == null || id == null) return;
        boolean changed = false;
        for (GridCell item : scene.getItems()) {
            // Items that already hold a bitmap keep it, so a repeated load for the same id does
            // not replace it.
            if (item.bitmap == null && id.equals(item.id)) {
                item.bitmap = bitmap;
                changed = true;
            }
        }
        // Redraws only when at least one item actually changed.
        if (changed && spriteView != null) {
            spriteView.invalidateDraw();
        }
    }
}

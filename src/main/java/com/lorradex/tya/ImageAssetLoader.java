/*
 * Serves bitmaps to a Lottie view by turning each image asset into a key through the template
 * data, loading that key as a URL and caching the result. The first fetchBitmap for a key returns
 * null and starts one load. When the load succeeds, the bitmap is cached and pushed into the
 * animation from a posted runnable, and later fetches return the cached copy. A failed or empty
 * load clears the pending mark, so the next fetch tries again.
 */
package com.lorradex.tya;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lorradex.image.ResultCallback;
import com.lorradex.image.ResultHolder;
import com.lorradex.lottie.ImageAssetDelegate;
import com.lorradex.lottie.LottieAnimationView;
import com.lorradex.lottie.LottieImageAsset;
import com.lorradex.meta.Metadata2;
import com.lorradex.resource.ImageHelper;
import com.lorradex.template.TemplateEngine;
import com.lorradex.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONObject;

/**
 * Lottie 图片资源委托：用模板数据 {@link JSONObject} 解析图片地址并异步加载，
 * 加载成功后按 key 缓存，并更新到动画中。
 */
@Metadata2(ids = {0, 1, 228, 17})
public class ImageAssetLoader implements ImageAssetDelegate {

    public final JSONObject jsonData;
    public final LottieAnimationView animView;
    // Keyed by the resolved string, so assets that resolve to the same key share one bitmap.
    public final Map<String, Bitmap> bitmapCache = new HashMap<>();
    // Keys with a load in progress; an entry is removed when that load ends, whether it succeeded
    // or not.
    public final Map<String, Boolean> loadingKeys = new HashMap<>();

    public ImageAssetLoader(LottieAnimationView view, JSONObject data) {
        this.jsonData = data;
        this.animView = view;
    }

    // Rules are checked in order. A tagged value starting with "${" wins when dirPart is exactly
    // "image:". Otherwise, whichever of dirPart and idPart is non-empty is resolved; if both are
    // set, both are resolved and joined with dirPart first. If both are empty, the result is null.
    private String resolveKey(LottieImageAsset asset) {
        String dirPart = asset.o();
        String idPart = asset.uz();
        String tagged = asset.k();
        if (!TextUtils.isEmpty(tagged) && tagged.startsWith("${") && "image:".equals(dirPart)) {
            return TemplateEngine.resolve(tagged, jsonData);
        }
        if (!TextUtils.isEmpty(dirPart) && TextUtils.isEmpty(idPart)) {
            return TemplateEngine.resolve(dirPart, jsonData);
        }
        if (!TextUtils.isEmpty(idPart) && TextUtils.isEmpty(dirPart)) {
            return TemplateEngine.resolve(idPart, jsonData);
        }
        if (!TextUtils.isEmpty(idPart) && !TextUtils.isEmpty(dirPart)) {
            return TemplateEngine.resolve(dirPart, jsonData) + TemplateEngine.resolve(idPart, jsonData);
        }
        return null;
    }

    @Override
    public Bitmap fetchBitmap(LottieImageAsset asset) {
        if (asset == null) {
            return null;
        }
        final String key = resolveKey(asset);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Bitmap cached = bitmapCache.get(key);
        if (cached != null) {
            return cached;
        }
        // A repeat request while a load is running returns null instead of starting a second load
        // for the same key.
        if (Boolean.TRUE.equals(loadingKeys.get(key))) {
            return null;
        }
        loadingKeys.put(key, Boolean.TRUE);

        @Metadata2(ids = {0, 1, 228, 128})
        class BitmapCallback implements ResultCallback<Bitmap>, Function<Object, Object> {
            public Object ats_proxy_ref;

            // 收到标记为 -6 的 SparseArray 时保存其中的代理引用
            @Override
            public Object apply(Object obj) {
                // Input that is not a SparseArray, or whose element 0 is not an Integer, leaves
                // the stored reference unchanged.
                if (obj instanceof SparseArray) {
                    SparseArray array = (SparseArray) obj;
                    Object tag = array.get(0);
                    if (tag instanceof Integer && ((Integer) tag).intValue() == -6) {
                        ats_proxy_ref = array.get(1);
                    }
                }
                return null;
            }

            @Override
            public void onSuccess(ResultHolder<Bitmap> result) {
                final Bitmap bitmap = result != null ? result.getValue() : null;
                loadingKeys.remove(key);
                if (bitmap == null) {
                    return;
                }
                bitmapCache.put(key, bitmap);
                // 把加载到的图片更新到动画中
                DensityUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the asset whose fetch started the load is updated by its id;
                        // another asset with the same key gets the cached bitmap on its next
                        // fetch.
                        animView.updateBitmap(asset.getId(), bitmap);
                    }
                });
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                loadingKeys.remove(key);
            }
        }
        ImageHelper.loadUrl(key).setType(2)
                .execute(new BitmapCallback());
        return null;
    }
}

/*
 * Loads a native feed ad for one mediation ad slot through the KsAdSDK load manager. It parses the
 * slot's id and builds a KsScene with the ad count, the shared scene settings and a pixel width.
 * It then takes the template path or the plain native path, depending on isExpress. Each path
 * hands its results to a listener that holds this owner, the loader, the context and the slot.
 */
package unnamed;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;

import java.util.Map;

public class AdLoaderOwner {
    public boolean hasRotate;

    public final void loadNativeAd(Context context, MediationAdSlotValueSet adSlot, KsNativeLoader ksNativeLoader) {
        long placementId;
        try {
            // Long.valueOf throws NumberFormatException on a null or non-numeric id. The catch
            // turns that into a loader failure and stops before any scene is built.
            placementId = Long.valueOf(adSlot.getADNId());
        } catch (Exception e) {
            // ADNId 字符串解析异常
            ksNativeLoader.notifyAdFailed(80001, "代码位不合法");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(placementId)
                .adNum(adSlot.getAdCount());
        KsSceneConfigurer.configure(builder, adSlot, "NATIVE");
        // With a null context, no width is set on the builder.
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            // Width precedence is the slot's pixel width, then the express width scaled by density
            // and rounded, then the full screen width. Example: an express width of 360 at density
            // 2.75 gives 360 * 2.75 + 0.5 = 990.5, which truncates to 990.
            int width = applicationContext.getResources().getDisplayMetrics().widthPixels;
            if (adSlot.getWidth() != 0) {
                width = adSlot.getWidth();
            } else if (adSlot.getExpressWidth() != 0) {
                width = (int) (adSlot.getExpressWidth() * context.getResources().getDisplayMetrics().density + 0.5f);
            }
            builder = builder.width(width);
        }

        //判断是否是模板广告
        if (adSlot.isExpress()) {
            // 模板信息流广告
            KsScene ksScene = builder.build();
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            // If the SDK has no load manager, the method returns without notifying the loader.
            if (loadManager == null) {
                return;
            }
            loadManager.loadConfigFeedAd(ksScene, new KsConfigListener(this, ksNativeLoader, context, adSlot));
        } else {
            // 信息流广告
            Map<String, Object> extraObject = adSlot.getExtraObject();
            // Rotation is set only when the extras hold a Boolean under ksEnableRotate. A
            // Throwable raised while setting it is printed, and the load goes on without it.
            if (extraObject != null) {
                Object obj = extraObject.get("ksEnableRotate");
                if (obj instanceof Boolean) {
                    boolean rotate = (Boolean) obj;
                    try {
                        NativeAdExtraData nativeAdExtraData = new NativeAdExtraData()
                                .setEnableRotate(rotate);
                        builder.setNativeAdExtraData(nativeAdExtraData);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            KsScene ksScene = builder.build();
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            if (loadManager == null) {
                return;
            }
            loadManager.loadNativeAd(ksScene, new KsNativeAdListener(this, ksNativeLoader, context, adSlot));
        }
    }
}

/*
 * Wraps one loaded native ad response. The constructor copies the source's extra data, ad data and
 * ad items, then turns each item into a MaterialInfo holding its text, icon, video and image URLs,
 * and stores these as the material list. A caller shows the ad by calling registerNativeView,
 * which keeps the activity weakly and builds a NativeInteractionHandler from the ad data, the
 * views, the listener and this ad. releaseInteraction releases that handler, and destroy does so
 * after clearing the item list and slot. Subclasses supply the ad and interaction types, and
 * static helpers return the shake and swipe animation views and the logo bitmaps.
 */
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.animation.ShakeAnimationView;
import com.jd.ad.sdk.animation.SwipeAnimationView;
import com.jd.ad.sdk.data.AdData;
import com.jd.ad.sdk.data.AdItem;
import com.jd.ad.sdk.data.AdSource;
import com.jd.ad.sdk.data.MaterialImage;
import com.jd.ad.sdk.extra.AdExtraInfo;
import com.jd.ad.sdk.model.IJadExtra;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.nativead.AdLogoProvider;
import com.jd.ad.sdk.nativead.MaterialInfo;
import com.jd.ad.sdk.nativead.NativeInteractionHandler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * com.jd.ad.sdk.core.an.JadNativeAd
 *
 */
public abstract class JadNativeAd {

    /**
     * Raw items from the ad source, in source order; null after destroy.
     */
    public List<AdItem> adList;
    public AdData adData;
    /**
     * 转化数据
     */
    public List<JadMaterialData> dataList;
    /**
     * 广告样式
     */
    public JadNativeSlot slot;
    /**
     * 交互处理器
     */
    public NativeInteractionHandler interactionHandler;
    /**
     * activity弱引用
     */
    public WeakReference<Activity> activityRef;
    // 广告位唯一标识
    public final String placementKey;
    @NonNull
    public final AdExtraInfo jadExtra;

    /**
     * adSource must be non-null because getAdData is called on it directly; after construction
     * dataList is never null, though it may be empty.
     */
    public JadNativeAd(AdSource adSource, JadNativeSlot slot, String placementKey) {
        this.slot = slot;
        this.placementKey = placementKey;
        jadExtra = new AdExtraInfo();
        jadExtra.setExtraData(AdSource.getExtraData(adSource));
        adData = adSource.getAdData();
        adList = AdSource.getAdItems(adSource);
        //转化
        List<JadMaterialData> list = new ArrayList<>();
        // A null or empty item list leaves dataList empty; otherwise there is one MaterialInfo per
        // item, in the same order as adList.
        if (null != adList && !adList.isEmpty()) {
            for (AdItem item : adList) {
                MaterialInfo materialInfo = new MaterialInfo();
                materialInfo.setTitle(item.getTitle());
                materialInfo.setDescription(item.getDescription());
                materialInfo.setIconUrl(item.getIconUrl());
                materialInfo.setVideoUrl(item.getVideoUrl());
                List<String> imageList = new ArrayList<>();
                //优先使用单张图片地址，否则取图片列表中的地址
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    imageList.add(item.getImageUrl());
                } else {
                    List<MaterialImage> materialImages = item.getImages();
                    if (materialImages != null && !materialImages.isEmpty()) {
                        for (MaterialImage materialImage : materialImages) {
                            if (materialImage != null && !TextUtils.isEmpty(materialImage.getUrl())) {
                                imageList.add(materialImage.getUrl());
                            }
                        }
                    }
                }
                materialInfo.setImageUrls(imageList);
                list.add(materialInfo);
            }
        }
        setDataList(list);
    }

    public abstract int getAdType();

    public abstract int getInteractionType();

    /**
     * 获取摇一摇view
     *
     * @param context 上下文
     * @return 摇一摇view
     */

    public static View getShakeAnimationView(Context context) {
        return new ShakeAnimationView(context).getView();
    }

    /**
     * 获取滑块摇一摇view
     *
     * @param context 上下文
     * @return 滑块摇一摇view
     */
    public static View getSwipeAnimationView(Context context) {
        return new SwipeAnimationView(context).getView();
    }

    /**
     * 获取广告列表
     *
     * @return 广告列表
     */
    public List<AdItem> getAdList() {
        return adList;
    }

    /**
     * 获取sdk广告样式
     *
     * @return 返回sdk广告样式
     */
    public JadNativeSlot getSlot() {
        return slot;
    }

    public String getPlacementKey() {
        return placementKey;
    }

    /**
     * Only adList and slot are cleared, so getAdList and getSlot return null afterwards, while
     * adData, dataList and activityRef keep their values.
     */
    public void destroy() {
        adList = null;
        slot = null;
        releaseInteraction();
    }

    /**
     * 获取activity
     *
     * @return 注册时的activity，未注册或已回收时为null
     */
    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * 注销交互
     */
    public void releaseInteraction() {
        // The field is nulled after release, so a second call, or a destroy after an earlier
        // release, does nothing.
        if (interactionHandler != null) {
            interactionHandler.release();
        }
        interactionHandler = null;
    }

    /**
     * 注册view
     *
     * @param activity          当前activity
     * @param adView            广告容器
     * @param creativeViews     素材区域view
     * @param closeView         其他view
     * @param creativeAreaClick 交互监听
     */
    public void registerNativeView(Activity activity,
                                   ViewGroup adView,
                                   List<View> creativeViews,
                                   List<View> closeView,
                                   JadNativeAdInteractionListener creativeAreaClick) {
        // A weak reference, so holding this ad does not keep the activity from being
        // garbage-collected; getActivity may later return null.
        activityRef = new WeakReference<>(activity);
        interactionHandler = new NativeInteractionHandler(adData, adView, creativeViews, closeView, creativeAreaClick, this);
    }

    public void setDataList(List<JadMaterialData> dataList) {
        this.dataList = dataList;
    }

    /**
     * 广告logo
     *
     * @return 广告logo
     */
    public static Bitmap getLogo() {
        return AdLogoProvider.getLogo();
    }

    public static Bitmap getTextLogo() {
        return AdLogoProvider.getTextLogo();
    }

    public List<JadMaterialData> getDataList() {
        return dataList;
    }

    /**
     * Never null, because the constructor always assigns it.
     */
    @NonNull
    public IJadExtra getJadExtra() {
        return jadExtra;
    }

}

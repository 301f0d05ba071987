/*
 * Builds ad objects for each format by reflectively calling a static method through
 * ReflectUtil.invokeStatic. The class key comes from the request, and the method key comes from
 * the format: ATS for view ads, ATNU for feed, ATNE for splash, ATR for reward, ATI for
 * interstitial and ATB for banner. sourceType 1 always uses class key UA. sourceType 2 selects by
 * platformId: 1 to UY, 2 to UB, 3 to UP, 5 to US, 23 to UZ and 48 to UM. Not every format covers
 * every platform. Any unmatched sourceType or platformId leaves the result null, so callers must
 * handle null. The reflective result is cast to the expected type.
 */
package com.talnobex.qy.factory;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.qy.core.ad.AdController;
import com.lorradex.adwrapper.AdView;
import com.talnobex.qy.core.ad.BannerAd;
import com.talnobex.qy.core.ad.NativeAd;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.loader.ReflectUtil;
import com.talnobex.qy.loader.keys.ClassKeys;

/**
 * 广告对象生产工厂
 *
 */
public class AdFactory {
    /**
     * @param request          广告请求参数
     * @param adEventListener  事件回调
     */
    public static AdView createAdView(Activity activity, ViewGroup container, View adView, boolean isAudited, AdRequest request, AdEventListener adEventListener) {
        // Stays null when no branch matches. The cast on return then yields null rather than
        // throwing.
        Object object = null;
        // A null request throws NullPointerException here, before any reflection, and the same
        // holds in every factory method.
        switch (request.sourceType) {
            case 1:
                // Arguments go in a fixed order: activity, request, container, adView, isAudited,
                // listener. The called static method must accept them in this order.
                object = ReflectUtil.invokeStatic(ClassKeys.UA.getValue(), null, ClassKeys.ATS.getValue(), new Class[]{},
                        activity, request, container, adView, isAudited, adEventListener);
                break;
            case 2:
                // View ads cover all six platforms: 1, 3, 2, 5, 23 and 48.
                if (request.platformId == 1) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UY.getValue(), null, ClassKeys.ATS.getValue(), new Class[]{},
                            activity, request, container, adView, isAudited, adEventListener);
                } else if (request.platformId == 3) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UP.getValue(), null, ClassKeys.ATS.getValue(), new Class[]{},
                            activity, request, container, adView, isAudited, adEventListener);
                } else if (request.platformId == 2) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UB.getValue(), null, ClassKeys.ATS.getValue(), new Class[]{},
                            activity, request, container, adView, isAudited, adEventListener);
                } else if (request.platformId == 5) {
                    object = ReflectUtil.invokeStatic(ClassKeys.US.getValue(), null, ClassKeys.ATS.getValue(), new Class[]{},
                            activity, request, container, adView, isAudited, adEventListener);
                } else if (request.platformId == 23) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UZ.getValue(), null, ClassKeys.ATS.getValue(), new Class[]{},
                            activity, request, container, adView, isAudited, adEventListener);
                } else if (request.platformId == 48) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UM.getValue(), null, ClassKeys.ATS.getValue(), new Class[]{},
                            activity, request, container, adView, isAudited, adEventListener);
                }
                break;
        }
        // If the reflected method returns an object that is not an AdView, this cast throws
        // ClassCastException.
        return (AdView) object;
    }

    /**
     * Delegates with a null adView, so the reflected method receives null in that argument
     * position.
     */
    public static AdView createDefaultAdView(Activity activity, ViewGroup container, boolean isAudited, AdRequest request, AdEventListener adEventListener) {
        return createAdView(activity, container, null, isAudited, request, adEventListener);
    }

    /**
     * 创建信息流生产工厂
     *
     * @param context         上下文
     * @param request         广告请求参数
     * @param adEventListener 事件回调
     */
    public static NativeAd createFeedAd(Context context, AdRequest request, AdEventListener adEventListener) {
        Object object = null;
        // Feed ads cover the same six platforms as view ads and pass only context, request and
        // listener.
        switch (request.sourceType) {
            case 1:
                object = ReflectUtil.invokeStatic(ClassKeys.UA.getValue(), null, ClassKeys.ATNU.getValue(), new Class[]{},
                        context, request, adEventListener);
                break;
            case 2:
                if (request.platformId == 1) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UY.getValue(), null, ClassKeys.ATNU.getValue(), new Class[]{},
                            context, request, adEventListener);
                } else if (request.platformId == 3) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UP.getValue(), null, ClassKeys.ATNU.getValue(), new Class[]{},
                            context, request, adEventListener);
                } else if (request.platformId == 2) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UB.getValue(), null, ClassKeys.ATNU.getValue(), new Class[]{},
                            context, request, adEventListener);
                } else if (request.platformId == 5) {
                    object = ReflectUtil.invokeStatic(ClassKeys.US.getValue(), null, ClassKeys.ATNU.getValue(), new Class[]{},
                            context, request, adEventListener);
                } else if (request.platformId == 23) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UZ.getValue(), null, ClassKeys.ATNU.getValue(), new Class[]{},
                            context, request, adEventListener);
                } else if (request.platformId == 48) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UM.getValue(), null, ClassKeys.ATNU.getValue(), new Class[]{},
                            context, request, adEventListener);
                }
                break;
        }
        // Like the other factories, this returns null for any combination no branch handles.
        return (NativeAd) object;
    }


    public static NativeAd createSplashAd(Context context, AdRequest request, AdEventListener adEventListener) {
        Object object = null;
        // Splash ads support only platforms 1, 3, 5 and 48 for sourceType 2. For example,
        // sourceType 2 with platformId 23 or 2 returns null.
        switch (request.sourceType) {
            case 1:
                object = ReflectUtil.invokeStatic(ClassKeys.UA.getValue(), null, ClassKeys.ATNE.getValue(), new Class[]{},
                        context, request, adEventListener);
                break;
            case 2:
                if (request.platformId == 1) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UY.getValue(), null, ClassKeys.ATNE.getValue(), new Class[]{},
                            context, request, adEventListener);
                } else if (request.platformId == 3) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UP.getValue(), null, ClassKeys.ATNE.getValue(), new Class[]{},
                            context, request, adEventListener);
                } else if (request.platformId == 5) {
                    object = ReflectUtil.invokeStatic(ClassKeys.US.getValue(), null, ClassKeys.ATNE.getValue(), new Class[]{},
                            context, request, adEventListener);
                } else if (request.platformId == 48) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UM.getValue(), null, ClassKeys.ATNE.getValue(), new Class[]{},
                            context, request, adEventListener);
                }
                break;
        }
        return (NativeAd) object;
    }

    /**
     * Takes an Activity rather than a Context and passes no listener, so events must be wired on
     * the returned controller.
     */
    public static AdController createRewardAd(Activity context, AdRequest request) {
        Object object = null;
        switch (request.sourceType) {
            case 1:
                object = ReflectUtil.invokeStatic(ClassKeys.UA.getValue(), null, ClassKeys.ATR.getValue(), new Class[]{},
                        context, request);
                break;
            case 2:
                // Reward ads lack platform 23. For example, sourceType 2 with platformId 23
                // returns null here even though interstitials support it.
                if (request.platformId == 1) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UY.getValue(), null, ClassKeys.ATR.getValue(), new Class[]{},
                            context, request);
                } else if (request.platformId == 3) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UP.getValue(), null, ClassKeys.ATR.getValue(), new Class[]{},
                            context, request);
                } else if (request.platformId == 2) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UB.getValue(), null, ClassKeys.ATR.getValue(), new Class[]{},
                            context, request);
                } else if (request.platformId == 5) {
                    object = ReflectUtil.invokeStatic(ClassKeys.US.getValue(), null, ClassKeys.ATR.getValue(), new Class[]{},
                            context, request);
                } else if (request.platformId == 48) {
                object = ReflectUtil.invokeStatic(ClassKeys.UM.getValue(), null, ClassKeys.ATR.getValue(), new Class[]{},
                        context, request);
                }
                break;
        }
        return (AdController) object;
    }

    public static AdController createInterstitialAd(Activity context, AdRequest request) {
        Object object = null;
        // Interstitial ads cover all six platforms, with the same arguments as reward ads.
        switch (request.sourceType) {
            case 1:
                object = ReflectUtil.invokeStatic(ClassKeys.UA.getValue(), null, ClassKeys.ATI.getValue(), new Class[]{},
                        context, request);
                break;
            case 2:
                if (request.platformId == 1) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UY.getValue(), null, ClassKeys.ATI.getValue(), new Class[]{},
                            context, request);
                } else if (request.platformId == 3) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UP.getValue(), null, ClassKeys.ATI.getValue(), new Class[]{},
                            context, request);
                } else if (request.platformId == 2) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UB.getValue(), null, ClassKeys.ATI.getValue(), new Class[]{},
                            context, request);
                } else if (request.platformId == 5) {
                    object = ReflectUtil.invokeStatic(ClassKeys.US.getValue(), null, ClassKeys.ATI.getValue(), new Class[]{},
                            context, request);
                } else if (request.platformId == 23) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UZ.getValue(), null, ClassKeys.ATI.getValue(), new Class[]{},
                            context, request);
                } else if (request.platformId == 48) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UM.getValue(), null, ClassKeys.ATI.getValue(), new Class[]{},
                            context, request);
                }
                break;
        }
        // A sourceType other than 1 or 2, such as 0, skips the switch and returns null.
        return (AdController) object;
    }

    public static BannerAd createBannerAd(Activity context, ViewGroup container, AdRequest request) {
        Object object = null;
        // Banner arguments are ordered context, container, request, which differs from the view-ad
        // order. The reflected ATB method must accept this order.
        switch (request.sourceType) {
            case 1:
                object = ReflectUtil.invokeStatic(ClassKeys.UA.getValue(), null, ClassKeys.ATB.getValue(), new Class[]{},
                        context, container, request);
                break;
            case 2:
                // Banners cover platforms 1, 3, 2, 23 and 48 but not 5, so sourceType 2 with
                // platformId 5 returns null.
                if (request.platformId == 1) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UY.getValue(), null, ClassKeys.ATB.getValue(), new Class[]{},
                            context, container, request);
                } else if (request.platformId == 3) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UP.getValue(), null, ClassKeys.ATB.getValue(), new Class[]{},
                            context, container, request);
                } else if (request.platformId == 2) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UB.getValue(), null, ClassKeys.ATB.getValue(), new Class[]{},
                            context, container, request);
                } else if (request.platformId == 23) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UZ.getValue(), null, ClassKeys.ATB.getValue(), new Class[]{},
                            context, container, request);
                } else if (request.platformId == 48) {
                    object = ReflectUtil.invokeStatic(ClassKeys.UM.getValue(), null, ClassKeys.ATB.getValue(), new Class[]{},
                            context, container, request);
                }
        }
        // Case 2 has no break, but it is the last case, so control leaves the switch normally.
        return (BannerAd) object;
    }
}

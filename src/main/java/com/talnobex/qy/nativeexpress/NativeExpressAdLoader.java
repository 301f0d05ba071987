/*
 * Loads native express ads from the com.qq.e SDK and turns each returned view into a
 * NativeExpressAdWrapper that is handed to the base loader. loadAd sizes the request from config,
 * builds the SDK object through reflection with one of two constructor shapes, sets video options
 * and asks for config.adCount ads. Results come back through adListener. A loaded list is
 * rendered, wrapped and stored in adViews, while an empty list or an SDK error becomes an AdError2
 * passed to onLoadFailed. Later per-view events such as clicks, exposure and render results go to
 * the matching wrapper, found by looking it up in adViews.
 */
package com.talnobex.qy.nativeexpress;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.talnobex.qy.core.QYAdUtils;
import com.talnobex.qy.core.api.AdView2;
import com.talnobex.qy.core.loader.BaseAdLoader;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.cache.AdListenerHandler;
import com.talnobex.qy.gdt.InterstitialUtils;
import com.talnobex.qy.reflect.ReflectUtil;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdLoader extends BaseAdLoader {

    /**
     * SDK request object created in loadAd. If it is still null after the fallback constructor,
     * the setVideoOption call throws and the outer catch reports error 20006.
     */
    public NativeExpressAD nativeExpressAd;
    /**
     * Holds the wrappers from the most recent load. It is cleared and refilled in onADLoaded and
     * searched by findAdView to dispatch per-view events.
     */
    public List<AdView2> adViews = new ArrayList<>();

    /**
     * The listener given to the SDK is a dynamic proxy for NativeExpressADListener whose calls
     * reach the adapter below through AdListenerHandler; each override first runs the adapter's
     * own method via super.
     */
    public NativeExpressADListener adListener = (NativeExpressADListener) Proxy.newProxyInstance(
            NativeExpressADListener.class.getClassLoader(),
            new Class[]{NativeExpressADListener.class},
            new AdListenerHandler(new NativeExpressListenerAdapter() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    super.onADLoaded(list);
                    // Once state is 2, a late load result is dropped without reporting either
                    // success or failure.
                    if (state == 2) {
                        return;
                    }
                    // Records whether onAdsLoaded was reached. If it throws, the catch only logs
                    // and skips onLoadFailed, so one load never reports both outcomes.
                    boolean delivered = false;
                    try {
                        if (list != null && list.size() > 0) {
                            if (!InterstitialUtils.isDebugMode(config)) {
                                AdLogger.debug("#1 native express loaded-->" + list.size());
                            } else {
                                AdLogger.info("#1 native express loaded-->" + list.size());
                            }
                            List<AdView2> dataList = new ArrayList<>();
                            // Old wrappers are dropped before the new ones are added, so events
                            // for views from an earlier load no longer find a wrapper.
                            adViews.clear();
                            for (int i = 0; i < list.size(); i++) {
                                // Each view is rendered before wrapping; its render result comes
                                // back through onRenderSuccess or onRenderFail and is matched to
                                // the wrapper built here.
                                list.get(i).render();
                                dataList.add(new NativeExpressAdWrapper(list.get(i), activity, config));
                            }
                            // adViews is filled before onAdsLoaded, so events raised during or
                            // after delivery can already be matched.
                            adViews.addAll(dataList);
                            delivered = true;
                            onAdsLoaded(dataList);
                        } else {
                            AdLogger.debug("#1 native express error---->50004 msg->广告返回为空！");
                            // A null or empty list counts as a failure with code 50004, not as a
                            // success with no ads.
                            onLoadFailed(new AdError2(50004, "广告返回为空！"));
                        }
                    } catch (Throwable throwable) {
                        AdLogger.debug("#1 native express error---->50004 msg->" + throwable);
                        if (!delivered) {
                            onLoadFailed(new AdError2(50004, String.valueOf(throwable)));
                        }
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    super.onNoAD(adError);
                    AdLogger.debug("#1 native express load fail--> code-> " + adError.getErrorCode() + " msg-> " + adError.getErrorMsg());
                    onLoadFailed(new AdError2(adError.getErrorCode(), adError.getErrorMsg()));
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    super.onADClicked(nativeExpressADView);
                    // findAdView runs twice here. A null result means the view is not from the
                    // latest load, and the event is ignored; the same pattern holds for the other
                    // per-view callbacks.
                    if (findAdView(nativeExpressADView) != null) {
                        findAdView(nativeExpressADView).onAdClicked();
                    }
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    super.onADExposure(nativeExpressADView);
                    if (findAdView(nativeExpressADView) != null) {
                        findAdView(nativeExpressADView).onAdExposed();
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    super.onADClosed(nativeExpressADView);
                    if (findAdView(nativeExpressADView) != null) {
                        findAdView(nativeExpressADView).onAdClosed();
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    super.onADLeftApplication(nativeExpressADView);
                    if (findAdView(nativeExpressADView) != null) {
                        findAdView(nativeExpressADView).onAdLeftApplication();
                    }
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    super.onRenderSuccess(nativeExpressADView);
                    if (findAdView(nativeExpressADView) != null) {
                        findAdView(nativeExpressADView).onAdRenderSuccess();
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    super.onRenderFail(nativeExpressADView);
                    if (findAdView(nativeExpressADView) != null) {
                        findAdView(nativeExpressADView).onAdRenderFail();
                    }
                }
            })
    );

    /**
     * Returns the first wrapper in adViews whose SDK view has the same toString text as the given
     * view, or null for a null view or an empty list. The cast holds because onADLoaded adds only
     * NativeExpressAdWrapper instances.
     */
    private NativeExpressAdWrapper findAdView(NativeExpressADView nativeExpressADView) {
        if (nativeExpressADView != null && adViews != null && !adViews.isEmpty()) {
            for (int i = 0; i < adViews.size(); i++) {
                NativeExpressAdWrapper expressAdWrapper = (NativeExpressAdWrapper) adViews.get(i);
                if (expressAdWrapper.adView != null && expressAdWrapper.adView.toString().equals(nativeExpressADView.toString())) {
                    return expressAdWrapper;
                }
            }
        }
        return null;
    }

    public NativeExpressAdLoader(Activity activity, AdRequest adRequest, AdEventListener adEventListener) {
        super(activity, adRequest, adEventListener);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        try {
            AdLogger.info("#1 native express --> aid===>" + config.appId + " place id===>" + config.placeId);
            MultiProcessFlag.setMultiProcess(QYAdUtils.multiProcess);
            // A non-positive size means unset. For example, width 0 becomes MATCH_PARENT (-1) and
            // height 0 becomes WRAP_CONTENT (-2), and these are the values passed to ADSize.
            if (config.width <= 0) config.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (config.height <= 0) config.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // The version is compared as text with String.compareTo. At or above "4.440", the
            // four-argument constructor (context, size, appId, listener) is tried first.
            String version = SDKStatus.getSDKVersion();
            if (version.compareTo("4.440") >= 0) {
                // A failure of the newer constructor is swallowed so the null check below can
                // retry with the five-argument form.
                try {
                    nativeExpressAd = (NativeExpressAD) ReflectUtil.newInstance(
                            "com.qq.e.ads.nativ.NativeExpressAD",
                            new Class[]{android.content.Context.class,
                                    ADSize.class, String.class, NativeExpressADListener.class},
                            new Object[]{activity, new ADSize(config.width, config.height),
                                    config.appId, adListener}
                    );
                } catch (Exception | Error error) {
                    //ignored
                }
            }
            // fall back to the constructor that also takes the place id
            if (nativeExpressAd == null) {
                // In this form placeId fills the first String slot and appId the second.
                nativeExpressAd = (NativeExpressAD) ReflectUtil.newInstance("com.qq.e.ads.nativ.NativeExpressAD",
                        new Class[]{
                                android.content.Context.class, ADSize.class, String.class, String.class,
                                NativeExpressADListener.class
                        },
                        new Object[]{
                                activity, new ADSize(config.width, config.height),
                                config.placeId, config.appId, adListener
                        });

                // Only on this path, the play policy is set by method name through reflection: 1
                // when videoPlayType is 0, and 2 for any other value.
                ReflectUtil.invoke(nativeExpressAd, config.videoPlayType == 0 ? 1 : 2, "setVideoPlayPolicy");
            }
            nativeExpressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayMuted(config.autoPlayMuted)
                    .setAutoPlayPolicy(config.autoPlayPolicy)
                    .setDetailPageMuted(config.detailPageMuted)
                    .build());
            // onLoadRequested is reached only if building and starting the request did not throw.
            nativeExpressAd.loadAD(config.adCount);
            onLoadRequested();
        } catch (Throwable throwable) {
            // Any throwable during setup, including a failed reflective construction, is reported
            // as error 20006 instead of onLoadRequested.
            onLoadFailed(new AdError2(20006, "资源加载错误: #1 native express load error"));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}

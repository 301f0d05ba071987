/*
 * Wraps the ad SDK's unified interstitial ad behind the shared AdBase contract so callers can
 * load, show, close and destroy it and query eCPM and video duration. loadAd builds a proxied
 * listener, drops any earlier ad object, creates a new one by reflection, applies video options
 * and the download-confirm hook, then starts the load in normal or full-screen mode. SDK callbacks
 * and the video media callbacks implemented here log and forward numbered events to the inherited
 * eventListener. The download-confirm hook records a URL that fetchDownloadInfo later needs, so
 * fetchDownloadInfo only works after that confirmation has happened.
 */
package com.talnobex.qy.y.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.badlogic.gdx.math.d;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.talnobex.qy.adapter.InterstitialUtils;
import com.talnobex.qy.adapter.download.DownloadConfirmHelper;
import com.talnobex.qy.adapter.download.DownloadParamParser;
import com.talnobex.qy.core.QYAdUtils;
import com.talnobex.qy.core.base.AdBase;
import com.talnobex.qy.core.listener.AdLoadEvent;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.model.AdEventFactory;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.cache.AdListenerHandler;
import com.talnobex.qy.network.DownloadInfoRequest;
import com.talnobex.qy.network.ResponseCallback;
import com.talnobex.qy.reflect.ReflectUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own video media listener; the onVideo* methods below only fire once onADReceive
 * attaches this instance to a video ad.
 */
public class InterstitialAd2 extends AdBase implements UnifiedInterstitialMediaListener {
    /**
     * Current SDK ad object; loadAd replaces it, destroy nulls it, and every show, eCPM and media
     * call checks it for null first.
     */
    public UnifiedInterstitialAD interstitialAD;
    /**
     * Holds the raw body of the last successful download-info response; stays empty until
     * fetchDownloadInfo succeeds.
     */
    public String downloadInfo = "";
    /**
     * Set in the download-confirm callback from the third confirm argument; fetchDownloadInfo
     * refuses to run while it is empty.
     */
    public String downloadInfoUrl;
    /**
     * Stored so both the success and failure branches of the async request can report back to the
     * latest caller.
     */
    public AdLoadEvent downloadInfoCallback;
    /**
     * Created anew on each load that produces an ad object, and used inside its own callback to
     * forward the confirmation.
     */
    public DownloadConfirmHelper downloadConfirmHelper;

    public InterstitialAd2(Activity activity, AdRequest adRequest) {
        super(activity, adRequest);
        // Applies the multi-process flag at construction, before loadAd creates any SDK ad object.
        MultiProcessFlag.setMultiProcess(QYAdUtils.multiProcess);
    }

    @Override
    public void loadAd() {

        // The SDK sees a dynamic proxy of its listener interface whose calls go through
        // AdListenerHandler to the anonymous AiChatModel below; each override calls super first,
        // then logs and forwards an event code if a listener is set.
        UnifiedInterstitialADListener interstitialLoadListener = (UnifiedInterstitialADListener) Proxy.newProxyInstance(
                UnifiedInterstitialADListener.class.getClassLoader(), new Class[]{UnifiedInterstitialADListener.class},
                new AdListenerHandler(new AiChatModel() {
            @Override
            public void onADClicked() {
                super.onADClicked();
                AdLogger.debug("#1 interstitial click---->");
                if (eventListener != null) {
                    d.o(new AdEventFactory.AdEvent(105), config, eventListener);
                }

            }

            @Override
            public void onADClosed() {
                super.onADClosed();
                AdLogger.debug("#1 interstitial close---->");
                if (eventListener != null) {
                    d.o(new AdEventFactory.AdEvent(106), config, eventListener);
                }
            }

            @Override
            public void onADExposure() {
                super.onADExposure();
                AdLogger.debug("#1 interstitial expose---->");
                if (eventListener != null) {
                    d.o(new AdEventFactory.AdEvent(104), config, eventListener);
                }
            }

            @Override
            public void onADOpened() {
                super.onADOpened();
                AdLogger.debug("#1 interstitial opened---->");
                if (eventListener != null) {
                    d.o(new AdEventFactory.AdEvent(113), config, eventListener);
                }
            }

            @Override
            public void onADReceive() {
                super.onADReceive();
                // When debug is enabled for this config the load message is logged at info level,
                // otherwise at debug level.
                if (!InterstitialUtils.isDebugEnabled(config)) {
                    AdLogger.debug("#1 interstitial loaded---->");
                } else {
                    AdLogger.info("#1 interstitial loaded---->");
                }
                // 视频广告才设置媒体监听
                if (interstitialAD != null && interstitialAD.getAdPatternType() == 2) {
                    interstitialAD.setMediaListener(InterstitialAd2.this);
                }
                if (eventListener != null) {
                    d.o(new AdEventFactory.AdEvent(101), config, eventListener);
                }

            }


            @Override
            public void onNoAD(AdError adError) {
                super.onNoAD(adError);
                // Forwards the SDK error code and message with the event so the receiver can tell
                // failure causes apart.
                AdLogger.debug("#1 interstitial error----> " + "code->" + adError.getErrorCode() + " msg->" + adError.getErrorMsg());
                if (eventListener != null) {
                    d.o(new AdEventFactory.AdEvent(102)
                            .withError(adError.getErrorCode(), adError.getErrorMsg()), config, eventListener);
                }
            }


            @Override
            public void onADLeftApplication() {
                super.onADLeftApplication();
                AdLogger.info("#1 interstitial left app---->");
            }

            @Override
            public void onRenderFail() {
                super.onRenderFail();
                AdLogger.info("#1 interstitial render fail---->");
            }

            @Override
            public void onRenderSuccess() {
                super.onRenderSuccess();
                AdLogger.info("#1 interstitial render success---->");
            }

            @Override
            public void onVideoCached() {
                super.onVideoCached();
                AdLogger.info("#1 interstitial cache---->");
            }
        }));
        String appId = config.appId;
        String posId = config.posId;
        AdLogger.info("#1 interstitial ----aid >>>" + appId + " pid >>>" + posId);

        // Closing and destroying the earlier ad before creating a new one keeps a reload from
        // leaving the old SDK object alive with no field pointing to it.
        if (null != interstitialAD) {
            //执行前先将之前的广告销毁
            interstitialAD.close();
            interstitialAD.destroy();
            interstitialAD = null;
        }
        // The version check is a plain String compareTo, character by character: "4.450" passes
        // and "4.430" does not.
        if (SDKStatus.getSDKVersion().compareTo("4.440") >= 0) {
            //使用类反射处理
            try {
                // Newer SDKs take only the position id; any Throwable here is swallowed and leaves
                // the field null so the next step falls back.
                interstitialAD = (UnifiedInterstitialAD) ReflectUtil.newInstance("com.qq.e.ads.interstitial2.UnifiedInterstitialAD",
                        new Class[]{Activity.class, String.class, UnifiedInterstitialADListener.class},
                        new Object[]{activity, config.posId, interstitialLoadListener});
            } catch (Throwable throwable) {
            }
        }
        if (interstitialAD == null) {
            // Fallback constructor that also passes the app id, used for older SDKs or when the
            // reflective call above failed.
            interstitialAD = (UnifiedInterstitialAD) ReflectUtil.newInstance("com.qq.e.ads.interstitial2.UnifiedInterstitialAD",
                    new Class[]{Activity.class, String.class, String.class, UnifiedInterstitialADListener.class},
                    new Object[]{activity, config.appId, config.posId, interstitialLoadListener});
        }
        // Must run after the ad object exists, since it only configures and hooks a non-null ad.
        configureVideoOption();


        // loadType chooses the load mode, and show() uses the same value to pick the matching
        // display call, so both must stay in step.
        if (config.loadType == 1) {
            interstitialAD.loadAD();
        } else {
            interstitialAD.loadFullScreenAD();
        }
        if (eventListener != null) {
            d.o(new AdEventFactory.AdEvent(100), config, eventListener);
        }
    }

    private void configureVideoOption() {
        VideoOption videoOption = new VideoOption.Builder().build();
        // Muting and autoplay settings come from the config; the ad is then limited to videos
        // between 0 and 60 seconds.
        videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(config.autoPlayMuted)
                .setAutoPlayPolicy(config.autoPlayPolicy)
                .setDetailPageMuted(config.detailPageMuted)
                .build();
        if (interstitialAD != null) {
            interstitialAD.setVideoOption(videoOption);
            interstitialAD.setMinVideoDuration(0);
            interstitialAD.setMaxVideoDuration(60);
            downloadConfirmHelper = new DownloadConfirmHelper(new DownloadConfirmHelper.DownloadConfirmCallback() {
                @Override
                public void onConfirm(Method method, Object[] args) {
                    // 解析参数
                    downloadInfoUrl = DownloadParamParser.parse((String) args[2]);
                    // Passes the confirmation on to the inherited downloadConfirmListener only
                    // when one has been registered.
                    if (downloadConfirmHelper != null && downloadConfirmListener != null) {
                        downloadConfirmHelper.confirm(downloadConfirmListener, args);
                    }
                }
            });
            // Hooks the ad's setDownloadConfirmListener method by name so confirmations reach the
            // callback above.
            downloadConfirmHelper.hook(interstitialAD, "setDownloadConfirmListener");
        }


    }

    private void showFullScreen(Activity activity) {
        if (interstitialAD == null || activity == null) {
            AdLogger.debug("#1 interstitial Please load the ad before displaying it!");
            return;
        }
        // Shows only when checkAdValid agrees; otherwise logs that the ad was already shown or
        // never loaded.
        if (checkAdValid()) {
            interstitialAD.showFullScreenAD(activity);
        } else {
            AdLogger.debug("#1 interstitial Has been displayed or failed to pull, please pull the ad and then display it!");
        }
    }

    private void showNormal(Activity activity) {
        if (interstitialAD == null || activity == null) {
            AdLogger.debug("#1 interstitial Please load the ad before displaying it!");
            return;
        }
        if (checkAdValid()) {
            interstitialAD.show(activity);
        } else {
            AdLogger.debug("#1 interstitial Has been displayed or failed to pull, please pull the ad and then display it!");
        }
    }

    /**
     * 关闭广告
     */
    @Override
    public void close() {
        if (interstitialAD == null) {
            AdLogger.debug("#1 interstitial the ad has not been loaded!");
            return;
        }
        // Only closes the ad; unlike destroy, it keeps the object, so the field stays set.
        interstitialAD.close();
    }

    @Override
    public void show(Activity activity) {
        if (config.loadType == 1) {
            showNormal(activity);
        } else {
            showFullScreen(activity);
        }

    }

    /**
     * 销毁广告
     */
    @Override
    public void destroy() {
        // After the super call the SDK ad is destroyed and nulled, so later show calls log the
        // load-first message instead of touching it.
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
            interstitialAD = null;
        }
    }

    @Override
    public void showAd() {
        show(activity);
    }

    @Override
    public int getECPM() {
        // Reports 0 when nothing has been loaded yet.
        return interstitialAD != null ? interstitialAD.getECPM() : 0;
    }

    @Override
    public void onVideoInit() {
        AdLogger.info("#1 interstitial video init-->");
    }

    @Override
    public void onVideoLoading() {
        AdLogger.info("#1 interstitial video loading-->");
    }

    @Override
    public void onVideoError(AdError error) {
        AdLogger.debug("#1 interstitial video error---->" + error.getErrorCode() + " msg->" + error.getErrorMsg());
        if (eventListener != null) {
            // Unlike the other callbacks, this one builds the event with the config attached and
            // hands it straight to eventListener.onEvent.
            eventListener.onEvent(new AdEventFactory.AdEvent(207)
                    .withConfig(config)
                    .withError(error.getErrorCode(), error.getErrorMsg())
                    .build());
        }
    }

    @Override
    public void onVideoPageOpen() {
        AdLogger.info("#1 interstitial enter the video landing page---->");
    }

    @Override
    public void onVideoPageClose() {
        AdLogger.info("#1 interstitial exit the video landing page---->");
    }

    @Override
    public void onVideoReady(long l) {
        AdLogger.debug("#1 interstitial video ready---->" + l);
        if (eventListener != null) {
            // Passes the ready-time value the SDK reports along with the event as its duration.
            d.o(new AdEventFactory.AdEvent(210).withDuration(l), config, eventListener);
        }
    }

    @Override
    public void onVideoStart() {
        AdLogger.debug("#1 interstitial video start---->");
        if (eventListener != null) {
            d.o(new AdEventFactory.AdEvent(202), config, eventListener);
        }
    }

    @Override
    public void onVideoPause() {
        AdLogger.debug("#1 interstitial video pause---->");
        if (eventListener != null) {
            d.o(new AdEventFactory.AdEvent(204), config, eventListener);
        }
    }

    @Override
    public void onVideoComplete() {
        AdLogger.debug("#1 interstitial video complete---->");
        if (eventListener != null) {
            d.o(new AdEventFactory.AdEvent(206), config, eventListener);
        }
    }

    @Override
    public int getVideoDuration() {
        if (interstitialAD != null) {
            return fetchVideoDuration();
        }
        return 0;
    }

    /**
     * Returns 0 when the method can't be found, the call throws, or its result can't be cast to
     * int.
     */
    private int fetchVideoDuration() {
        int duration = 0;
        try {
            // A null parameter-type array looks up the no-argument getVideoDuration, searching the
            // runtime class and its superclasses.
            Method mth = findDeclaredMethod(interstitialAD, "getVideoDuration", null);
            if (mth != null) {
                duration = (int) mth.invoke(interstitialAD, null);
            }
        } catch (Exception ignore) {
        }
        return duration;
    }

    /**
     * Walks from the object's runtime class up through its superclasses, trying getDeclaredMethod
     * at each level; a miss throws and moves one level up, and reaching Object returns null.
     */
    private Method findDeclaredMethod(Object object, String methodName, Class[] clz) {
        Class cls = object.getClass();
        Method res = null;
        while (cls != Object.class) {
            try {
                res = cls.getDeclaredMethod(methodName, clz);
                if (res != null) {
                    break;
                }
                cls = cls.getSuperclass();
            } catch (Exception e) {
                cls = cls.getSuperclass();
            }
        }
        return res;
    }

    /**
     * Uses the same lexicographic version test as loadAd to choose between the
     * superclass-searching lookup and a lookup on the runtime class only.
     */
    private boolean checkAdValid() {
        if (SDKStatus.getSDKVersion().compareTo("4.440") >= 0) {
            return isAdValidInvoke();
        } else {
            return isAdValidLegacy();
        }
    }

    private boolean isAdValidInvoke() {
        try {
            Method mth = findDeclaredMethod(interstitialAD, "isValid", null);
            // If the lookup returned null, invoke throws and the catch makes the result true, so a
            // missing isValid counts as valid.
            Boolean res = (Boolean) mth.invoke(interstitialAD, null);
            return res != null ? res : true;
        } catch (Exception e) {
        }
        return true;
    }

    private boolean isAdValidLegacy() {
        try {
            Class<?> aClass = interstitialAD.getClass();
            // Looks only at the runtime class, so an isValid declared in a superclass is not found
            // and the method falls through to true.
            Method declaredMethod = aClass.getDeclaredMethod("isValid");
            Boolean invoke = (Boolean) declaredMethod.invoke(interstitialAD);
            return invoke != null ? invoke : true;
        } catch (Exception e) {
        }
        return true;
    }


    @Override
    public void setVideoSize(int width, int height) {
        if (interstitialAD != null) {
            InterstitialUtils.setVideoSize(interstitialAD, width, height);
        }
    }


    @Override
    public void fetchDownloadInfo(AdLoadEvent adLoadEvent) {
        this.downloadInfoCallback = adLoadEvent;
        // The URL only exists after the download-confirm callback has run, so an early call logs
        // and returns without invoking the callback.
        if (TextUtils.isEmpty(downloadInfoUrl)) {
            AdLogger.debug("Please call the 'fetchDownloadInfo' interface after the 'LxAppDownloadListener' callback!");
            return;
        }
        DownloadInfoRequest request = new DownloadInfoRequest();
        request.request(downloadInfoUrl, new ResponseCallback<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // On failure the caller gets a JSON string with ret 1 and a fixed message rather
                // than the error itself.
                JSONObject resp = new JSONObject();
                try {
                    resp.put("ret", 1);
                    resp.put("msg", "no download apk info");
                } catch (JSONException e) {
                }
                if (null != downloadInfoCallback) {
                    downloadInfoCallback.downloadApkInfo(resp.toString());
                }
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Caches the raw response and passes the same string on unchanged.
                downloadInfo = data;
                if (null != downloadInfoCallback) {
                    downloadInfoCallback.downloadApkInfo(data);
                }
            }
        });
    }

    @Override
    public void setMediaParams(int mediaMute, int soundVolume, String playPosition) {
        if (interstitialAD != null) {
            // Ignored until an ad object exists; the values are handed to InterstitialUtils
            // together with the current ad.
            InterstitialUtils.setMediaParams(interstitialAD, mediaMute, soundVolume, playPosition);
        }
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener adEventListener) {
        super.setDownloadConfirmListener(adEventListener);
    }

    @Override
    public void setBidECPM(int ecpm) {
        if (interstitialAD != null) {
            // Like the media settings, the bid eCPM is applied only to an existing ad object.
            InterstitialUtils.setBidEcpm(interstitialAD, ecpm);
        }
    }
}

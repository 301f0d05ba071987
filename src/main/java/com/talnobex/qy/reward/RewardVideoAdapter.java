/*
 * Wraps the SDK's RewardVideoAD as a BaseRewardVideoAd. loadAd builds a proxied listener, creates
 * the ad by reflection with a constructor chosen by SDK version, hooks download confirmation and
 * starts loading, while each SDK callback is forwarded to eventListener as a numbered AdEvent.
 * showAd displays the ad only if it has not been shown yet and still passes a validity check. A
 * download confirmation records the key that fetchDownloadInfo needs, so fetchDownloadInfo has to
 * come after that callback. The bidding, ECPM and duration calls act on the current rewardVideoAD
 * and do nothing once destroy has cleared it.
 */
package com.talnobex.qy.reward;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.talnobex.qy.core.QYAdUtils;
import com.talnobex.qy.core.base.BaseRewardVideoAd;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.event.AdEvent;
import com.talnobex.qy.core.listener.AdLoadEvent;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.cache.AdListenerHandler;
import com.talnobex.qy.reflect.ReflectUtil;
import com.talnobex.qy.network.ResponseCallback;
import com.talnobex.qy.network.DownloadInfoRequest;
import com.talnobex.qy.gdt.InterstitialUtils;
import com.talnobex.qy.gdt.download.DownloadConfirmHelper;
import com.talnobex.qy.gdt.download.DownloadParamParser;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils2;

public class RewardVideoAdapter extends BaseRewardVideoAd {

    /**
     * Set by loadAd and cleared by destroy; the public methods check it for null before they use
     * it.
     */
    public RewardVideoAD rewardVideoAD;

    /**
     * Created on the first loadAd and kept for later loads, then bound again to each new
     * rewardVideoAD.
     */
    public DownloadConfirmHelper downloadConfirmHelper;

    public RewardVideoAdapter(Activity context, AdRequest adRequest) {
        super(context, adRequest);
        // Applies the shared multi-process setting before any SDK ad object is created.
        MultiProcessFlag.setMultiProcess(QYAdUtils.multiProcess);
    }

    private boolean isAdValid() {
        try {
            // findDeclaredMethod searches up from the ad's runtime class, so isValid is found even
            // when a superclass declares it; a null result makes the invoke throw, and the catch
            // below handles that.
            Method method = findDeclaredMethod(rewardVideoAD, "isValid", null);
            Object result = method.invoke(rewardVideoAD, null);
            if (result != null) {
                return (Boolean) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure to find or call isValid counts as valid, so showAd still goes on to show the
        // ad.
        return true;
    }

    private long getExpireTime() {
        try {
            // Only the ad's own runtime class is searched, not its superclasses; on any failure 0
            // is returned, and showAd's older-SDK check then always fails.
            Method method = rewardVideoAD.getClass().getDeclaredMethod("getExpireTimestamp", null);
            Object result = method.invoke(rewardVideoAD, null);
            if (result != null) {
                return (Long) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (rewardVideoAD != null) {
            rewardVideoAD = null;
        }
    }

    /**
     * Holds the last successful fetchDownloadInfo response and stays empty until one succeeds.
     */
    public String downloadApkInfo = "";
    /**
     * Set by the download-confirm callback in loadAd; fetchDownloadInfo does nothing but log while
     * it is empty.
     */
    public String downloadInfoKey;
    public AdLoadEvent downloadCallback;
    @Override
    public void fetchDownloadInfo(AdLoadEvent handler) {
        // The handler is stored before the key check, so it is replaced even when the request is
        // refused.
        downloadCallback = handler;
        if (TextUtils.isEmpty(downloadInfoKey)) {
            AdLogger.logInfo("Please call the 'fetchDownloadInfo' interface after the 'LxAppDownloadListener' callback!");
            return;
        }
        DownloadInfoRequest downloadInfoRequest = new DownloadInfoRequest();
        downloadInfoRequest.fetchInfo(downloadInfoKey, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                downloadApkInfo = data;
                if (downloadCallback != null) {
                    downloadCallback.downloadApkInfo(downloadApkInfo);
                }
            }

            @Override
            public void onError(Throwable e, int code, String msg) {
                super.onError(e, code, msg);
                // A failed request still goes to the same handler, as the JSON string
                // {"ret":1,"msg":"no download apk info"} rather than as an error.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ret", 1);
                    jsonObject.put("msg", "no download apk info");
                } catch (JSONException ex) {
                }
                if(downloadCallback !=null){
                    downloadCallback.downloadApkInfo(jsonObject.toString());
                }
            }
        });
    }

    @Override
    public void loadAd() {
        AdLogger.logDebug("#1 reward video----aid >>>" + adConfig.placementId + " pid >>>" + adConfig.appId);
        // The SDK receives a dynamic proxy that implements RewardVideoADListener, with an
        // AdListenerHandler built around the RewardVideoEvents subclass below as its
        // InvocationHandler.
        RewardVideoADListener rewardVideoADListener = (RewardVideoADListener) Proxy.newProxyInstance(RewardVideoADListener.class.getClassLoader(),
                new Class<?>[]{RewardVideoADListener.class}, new AdListenerHandler(new RewardVideoEvents() {
                    // The callbacks forward fixed codes: reward 107, cached 201, complete 206,
                    // load 101, show 103, expose 104, click 105, close 106; onError uses 102 and
                    // attaches the SDK's code and message.
                    @Override
                    public void onReward(Map<String, Object> map) {
                        super.onReward(map);
                        AdLogger.logInfo("#1 reward video reward---->");
                        if (eventListener != null) {
                            AdEvent adEvent = new AdEvent(107);
                            com.badlogic.gdx.math.d.o(adEvent, adConfig, eventListener);
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        super.onVideoCached();
                        AdLogger.logInfo("#1 reward video cache---->");
                        if (eventListener != null) {
                            AdEvent adEvent = new AdEvent(201);
                            com.badlogic.gdx.math.d.o(adEvent, adConfig, eventListener);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        super.onVideoComplete();
                        AdLogger.logInfo("#1 reward video complete---->");
                        if (eventListener != null) {
                            AdEvent adEvent = new AdEvent(206);
                            com.badlogic.gdx.math.d.o(adEvent, adConfig, eventListener);
                        }
                    }

                    @Override
                    public void onADLoad() {
                        super.onADLoad();
                        // Debug mode changes only the log level of this message, not the event
                        // that is sent.
                        if (!InterstitialUtils.isDebugMode(adConfig)) {
                            AdLogger.logInfo("#1 reward video loaded---->");
                        }else {
                            AdLogger.logDebug("#1 reward video loaded---->");
                        }
                        if (eventListener != null) {
                            AdEvent adEvent = new AdEvent(101);
                            com.badlogic.gdx.math.d.o(adEvent, adConfig, eventListener);
                        }
                    }

                    @Override
                    public void onADShow() {
                        super.onADShow();
                        AdLogger.logInfo("#1 reward video show---->");
                        if (eventListener != null) {
                            AdEvent adEvent = new AdEvent(103);
                            com.badlogic.gdx.math.d.o(adEvent, adConfig, eventListener);
                        }
                    }

                    @Override
                    public void onADExpose() {
                        super.onADExpose();
                        AdLogger.logInfo("#1 reward video expose---->");
                        if (eventListener != null) {
                            AdEvent adEvent = new AdEvent(104);
                            com.badlogic.gdx.math.d.o(adEvent, adConfig, eventListener);
                        }
                    }

                    @Override
                    public void onADClick() {
                        super.onADClick();
                        AdLogger.logInfo("#1 reward video click---->");
                        if (eventListener != null) {
                            AdEvent adEvent = new AdEvent(105);
                            com.badlogic.gdx.math.d.o(adEvent, adConfig, eventListener);
                        }
                    }

                    @Override
                    public void onADClose() {
                        super.onADClose();
                        AdLogger.logInfo("#1 reward video close---->");
                        if (eventListener != null) {
                            AdEvent adEvent = new AdEvent(106);
                            com.badlogic.gdx.math.d.o(adEvent, adConfig, eventListener);
                        }
                    }

                    @Override
                    public void onError(AdError adError) {
                        super.onError(adError);
                        AdLogger.logInfo("#1 reward video error---->" + adError.getErrorMsg());
                        if (eventListener != null) {
                            AdEvent adEvent = new AdEvent(102);
                            // Unlike the other callbacks, the error event is built here directly
                            // so that setError can attach the SDK's code and message.
                            eventListener.handle(adEvent.setConfig(adConfig).setError(adError.getErrorCode(), adError.getErrorMsg()).build());
                        }
                    }
                }));

        // Try the newer SDK constructor first, fall back to the older one
        if (SDKStatus.getSDKVersion().compareTo("4.440") >= 0) {
            // String.compareTo compares character by character, so for example "4.450" passes the
            // check above. This constructor gets the appId field and a boolean that is the inverse
            // of adConfig.mute, and any Throwable is swallowed so the fallback below can run.
            try {
                rewardVideoAD = (RewardVideoAD) ReflectUtil.createInstance("com.qq.e.ads.rewardvideo.RewardVideoAD", new Class<?>[]{Context.class, String.class, RewardVideoADListener.class, boolean.class}, new Object[]{context, adConfig.appId, rewardVideoADListener, !adConfig.mute});
            } catch (Throwable t) {

            }
        }

        // Reached on older SDKs or when the newer constructor left no instance; this form passes
        // placementId and then appId, with no mute flag.
        if (rewardVideoAD == null) {
            rewardVideoAD = (RewardVideoAD) ReflectUtil.createInstance("com.qq.e.ads.rewardvideo.RewardVideoAD", new Class<?>[]{Context.class, String.class, String.class, RewardVideoADListener.class}, new Object[]{context, adConfig.placementId, adConfig.appId, rewardVideoADListener});
        }

        DownloadConfirmHelper confirmHelper = downloadConfirmHelper;
        if (confirmHelper == null) {
            confirmHelper = new DownloadConfirmHelper(new DownloadConfirmHelper.DownloadConfirmCallback() {
                @Override
                public void onDownloadConfirm(Method method, Object[] args) {
                    // The key is parsed from the third argument before the confirmation is
                    // forwarded, so fetchDownloadInfo can work afterward even when no
                    // downloadConfirmListener is set and forwarding is skipped.
                    downloadInfoKey = DownloadParamParser.parseDownloadInfo((String) args[2]);
                    if (downloadConfirmHelper != null && downloadConfirmListener != null) {
                        downloadConfirmHelper.confirm(downloadConfirmListener, args);
                    }
                }
            });
            downloadConfirmHelper = confirmHelper;
        }
        // The hook is attached before loadAD is called on this instance.
        confirmHelper.bind(rewardVideoAD, "setDownloadConfirmListener");

        // 调用ad对象的loadAd方法
        rewardVideoAD.loadAD();
        // Code 100 is reported as soon as the load request is issued, before any SDK callback
        // arrives.
        if (eventListener != null) {
            AppUtils2.sendResult(100, eventListener);
        }
    }

    @Override
    public void showAd() {
        // Covers both an ad that was never loaded and one cleared by destroy.
        if (rewardVideoAD == null) {
            AdLogger.logInfo("#1 reward video error----> Please call the load first!");
            return;
        }

        if (!rewardVideoAD.hasShown()) {
            boolean isSuccess;
            // From SDK 4.440 on, validity comes from isValid. Older SDKs compare elapsedRealtime
            // with the expire timestamp minus 1000 ms: with an expiry of 50000, the ad shows at
            // 48500 (48500 < 49000) but not at 49200, and an expiry of 0 from a failed lookup
            // never shows.
            if (SDKStatus.getSDKVersion().compareTo("4.440") >= 0) {
                isSuccess = isAdValid();
            } else {
                // Older SDKs: valid until one second before the expire timestamp
                isSuccess = SystemClock.elapsedRealtime() < (getExpireTime() - 1000);
            }

            if (isSuccess) {
                rewardVideoAD.showAD();
            } else {
                AdLogger.logInfo("#1 reward video error----> Please call the load first! ");
            }
        } else {
            AdLogger.logInfo("#1 reward video error----> This ad has already been shown!");
        }
    }

    @Override
    public int getECPM() {
        // Returns 0 when no ad exists, so a destroyed or unloaded ad reports no price.
        if (rewardVideoAD != null) {
            return rewardVideoAD.getECPM();
        }
        return 0;
    }

    @Override
    public int getVideoDuration() {
        if (rewardVideoAD != null) {
            return rewardVideoAD.getVideoDuration();
        }
        return 0;
    }

    @Override
    public void sendBiddingResult(int winnerPrice, int loserPrice) {
        if (rewardVideoAD != null) {
            // Bid results are passed on only while an ad object exists and are dropped otherwise.
            InterstitialUtils.sendBidding(rewardVideoAD, winnerPrice, loserPrice);
        }
    }

    @Override
    public void sendLossResult(int winnerPrice, int lossReason, String adId) {
        if (rewardVideoAD != null) {
            InterstitialUtils.sendLoss(rewardVideoAD, winnerPrice, lossReason, adId);
        }
    }

    /**
     * Returns the first method with this name and these parameter types, looking from the object's
     * runtime class upward.
     */
    private<T> Method findDeclaredMethod(T clazz, String methodName, Class<?>[] methodResult) {
        Class<?> objClass = clazz.getClass();

        // Stops before reaching Object, so methods that only Object declares are never found; null
        // is returned when no class in the chain has a match.
        while (objClass != Object.class) {
            try {
                Method method = objClass.getDeclaredMethod(methodName, methodResult);
                return method;
            } catch (Exception exception) {
                objClass = objClass.getSuperclass();
            }
        }
        return null;
    }

    @Override
    public void setBidECPM(int ecpm) {
        if (rewardVideoAD != null) {
            InterstitialUtils.setBidEcpm(rewardVideoAD, ecpm);
        }
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        // Defers only to the base class; the confirm callback in loadAd reads the inherited
        // downloadConfirmListener.
        super.setDownloadConfirmListener(listener);

    }
}

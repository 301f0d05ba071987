/*
 * Wraps the SDK's SplashAD as a BaseAd and is itself the SplashADListener handed to the SDK, so
 * each SDK callback below is forwarded to listener as a numbered AdEvent. reloadAd and
 * reloadAdOnResume rebuild the ad through loadSplashAd, which picks a constructor by SDK version
 * and installs a fresh download-confirm hook, and then fetch it without showing. The ad appears
 * either in onADLoaded when showOnLoad is set or later through showAd, both into container. A
 * download confirmation stores the key that fetchDownloadInfo needs, so fetchDownloadInfo only
 * works after one has arrived.
 */
package com.talnobex.qy.splash2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.talnobex.qy.core.QYAdUtils;
import com.talnobex.qy.core.base.BaseAd;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.event.AdEvent;
import com.talnobex.qy.core.listener.AdLoadEvent;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.reflect.ReflectUtil;
import com.talnobex.qy.network.ResponseCallback;
import com.talnobex.qy.network.DownloadInfoRequest;
import com.talnobex.qy.gdt.InterstitialUtils;
import com.talnobex.qy.gdt.download.DownloadConfirmHelper;
import com.talnobex.qy.gdt.download.DownloadParamParser;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils2;

public class SplashAdapter extends BaseAd implements SplashADListener {

    /**
     * Replaced on every loadSplashAd that gets past its context check, and cleared by destroy.
     */
    public SplashAD splashAD;
    public DownloadConfirmHelper downloadConfirmHelper;
    public String downloadApkInfo = "";
    /**
     * Receives fetchDownloadInfo results, while downloadCallback below is the
     * setDownloadConfirmListener listener and receives the confirmations.
     */
    public AdLoadEvent downloadCallbackHandler;
    public AdEventListener downloadCallback;
    public String downloadInfoKey;

    public SplashAdapter(Activity context, AdRequest model, ViewGroup container, View skipView, boolean showOnLoad, AdEventListener eventListener) {
        super(context, model, container, skipView, showOnLoad, eventListener);

        AdLogger.logDebug("#1 splash ----aid >>>" + adConfig.placementId + " pid >>>" + adConfig.appId);

        // Applies the shared multi-process setting before loadSplashAd creates any SDK object.
        MultiProcessFlag.setMultiProcess(QYAdUtils.multiProcess);
    }

    @Override
    public void fetchDownloadInfo(AdLoadEvent handler) {
        downloadCallbackHandler = handler;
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
                if (downloadCallbackHandler != null) {
                    downloadCallbackHandler.downloadApkInfo(downloadApkInfo);
                }
            }

            @Override
            public void onError(Throwable e, int code, String msg) {
                super.onError(e, code, msg);
                // A failed request still reaches the handler, as {"ret":1,"msg":"no download apk
                // info"} rather than as an error.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ret", 1);
                    jsonObject.put("msg", "no download apk info");
                } catch (JSONException ex) {
                }
                if(downloadCallbackHandler !=null){
                    downloadCallbackHandler.downloadApkInfo(jsonObject.toString());
                }
            }
        });

    }

    @Override
    public void reloadAd() {
        super.reloadAd();
        // When context is null, loadSplashAd returns without touching splashAD, so any instance
        // left from an earlier load is fetched here.
        loadSplashAd();

        if (splashAD != null) {
            splashAD.fetchAdOnly();

            // Code 100 is reported only when a splash object existed to fetch.
            if (listener != null) {
                AppUtils2.sendResult(100, listener);
            }
        }
    }

    @Override
    public void reloadAdOnResume() {
        super.reloadAdOnResume();
        // Follows the same build, fetch and report steps as reloadAd, after the base class's
        // resume variant.
        loadSplashAd();

        if (splashAD != null) {
            splashAD.fetchAdOnly();

            if (listener != null) {
                AppUtils2.sendResult(100, listener);
            }
        }
    }

    @Override
    public void onADClicked() {
       AdLogger.logInfo("#1 splash click---->");
        if (listener != null) {
            // Click, dismiss, expose, load, present and tick send codes 105, 114, 104, 101, 103
            // and 112.
            AdEvent adEvent = new AdEvent(105);
            com.badlogic.gdx.math.d.o(adEvent, adConfig, listener);
        }
    }

    @Override
    public void onADDismissed() {
        AdLogger.logInfo("#1 splash dismiss---->");
        if (listener != null) {
            AdEvent adEvent = new AdEvent(114);
            com.badlogic.gdx.math.d.o(adEvent, adConfig, listener);
        }
    }

    @Override
    public void onADExposure() {
        AdLogger.logInfo("#1 splash expose---->");

        if (listener != null) {
            AdEvent adEvent = new AdEvent(104);
            com.badlogic.gdx.math.d.o(adEvent, adConfig, listener);
        }
    }

    @Override
    public void onADLoaded(long l) {
        if (!InterstitialUtils.isDebugMode(adConfig)) {
            AdLogger.logInfo("#1 splash loaded----> " + l);
        }else {
            AdLogger.logDebug("#1 splash loaded----> " + l);
        }

        if (listener != null) {
            AdEvent adEvent = new AdEvent(101);
            com.badlogic.gdx.math.d.o(adEvent, adConfig, listener);
        }

        // With showOnLoad set, the ad is shown as soon as it loads, but only if both the ad object
        // and container exist.
        if (showOnLoad) {
            if (splashAD != null && container != null) {
                splashAD.showAd(container);
            }
        }
    }

    @Override
    public void onADPresent() {
        AdLogger.logInfo("#1 splash present---->");

        if (listener != null) {
            AdEvent adEvent = new AdEvent(103);
            com.badlogic.gdx.math.d.o(adEvent, adConfig, listener);
        }
    }

    @Override
    public void onADTick(long l) {
        AdLogger.logInfo("#1 splash tick---->" + l);

        if (listener != null) {
            AdEvent adEvent = new AdEvent(112);
            // The remaining time from the SDK is attached with setTime before forwarding.
            com.badlogic.gdx.math.d.o(adEvent.setTime(l), adConfig, listener);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        int code = adError.getErrorCode();
        AdLogger.logInfo("#1 splash error---->c:" + code + " m:" + adError.getErrorMsg());

        // If the message contains "109511", that value replaces the SDK code; code 4000 with that
        // text is reported as 109511, while the log above still shows 4000.
        if (adError.getErrorMsg() != null && adError.getErrorMsg().contains("109511")) {
            code = 109511;
        }

        if (listener != null) {
            AdEvent adEvent = new AdEvent(102);
            listener.handle(adEvent.setConfig(adConfig).setError(code, adError.getErrorMsg()).build());
        }
    }

    @Override
    public void sendBiddingResult(int winnerPrice, int loserPrice) {
        if (splashAD != null) {
            InterstitialUtils.sendBidding(splashAD, winnerPrice, loserPrice);
        }
    }

    @Override
    public void sendLossResult(int winnerPrice, int lossReason, String adId) {
        if (splashAD != null) {
            InterstitialUtils.sendLoss(splashAD, winnerPrice, lossReason, adId);
        }
    }

    private<T> Method findDeclaredMethod(T clazz, String methodName, Class<?>[] methodResult) {
        Class<?> objClass = clazz.getClass();

        // Catches Throwable, so errors as well as exceptions move the search to the superclass.
        while (objClass != Object.class) {
            try {
                Method method = objClass.getDeclaredMethod(methodName, methodResult);
                return method;
            } catch (Throwable exception) {
                objClass = objClass.getSuperclass();
            }
        }
        return null;
    }


    private void loadSplashAd() {
        if (context == null) {
            return;
        }

        // Cleared first so that the null checks below reflect only this attempt.
        splashAD = null;

        // Try the Context based constructors on newer SDKs, fall back to the Activity one
        if (SDKStatus.getSDKVersion().compareTo("4.253") > 0) {
            // On SDKs after 4.253 (a strict comparison), the Context constructor with placementId
            // and appId is tried first; each constructor passes this adapter as the listener along
            // with adConfig.fetchDelay.
            try {
                splashAD = (SplashAD) ReflectUtil.createInstance("com.qq.e.ads.splash.SplashAD", new Class<?>[]{Context.class, String.class, String.class, SplashADListener.class, int.class}, new Object[]{context, adConfig.placementId, adConfig.appId, this, adConfig.fetchDelay});
            } catch (Exception | Error ignored) {

            }

            // Second choice on newer SDKs: the Context constructor without placementId.
            if (splashAD == null) {
                splashAD = (SplashAD) ReflectUtil.createInstance("com.qq.e.ads.splash.SplashAD", new Class<?>[]{Context.class, String.class, SplashADListener.class, int.class}, new Object[]{context, adConfig.appId, this, adConfig.fetchDelay});
            }
        }

        // Last resort on every SDK: the Activity constructor with placementId and appId.
        if (splashAD == null) {
            splashAD = (SplashAD) ReflectUtil.createInstance("com.qq.e.ads.splash.SplashAD", new Class<?>[]{Activity.class, String.class, String.class, SplashADListener.class, int.class}, new Object[]{context, adConfig.placementId, adConfig.appId, this, adConfig.fetchDelay});
        }

        // A new helper is made on every load; the callback stores the key parsed from the third
        // argument, then forwards only if downloadCallback is set.
        downloadConfirmHelper = new DownloadConfirmHelper(new DownloadConfirmHelper.DownloadConfirmCallback() {
            @Override
            public void onDownloadConfirm(Method method, Object[] args) {
                downloadInfoKey = DownloadParamParser.parseDownloadInfo((String) args[2]);
                if (downloadConfirmHelper != null && downloadCallback != null) {
                    downloadConfirmHelper.confirm(downloadCallback, args);
                }
            }
        });
        // The hook is attached only when one of the constructors produced an instance.
        if (splashAD != null) {
            downloadConfirmHelper.bind(splashAD, "setDownloadConfirmListener");
        }
    }

    private boolean isSplashAdValid() {
        try {
            // A null splashAD makes findDeclaredMethod throw, and a missing method makes the
            // invoke throw; both reach the catch and give false.
            Method method = findDeclaredMethod(splashAD, "isValid", null);
            Object result = method.invoke(splashAD, null);
            if (result != null) {
                return (boolean) result;
            }
        } catch (Throwable ignored) {
        }
        // Any failure counts as invalid, so checkAdValid reports false.
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashAD != null) {
            splashAD = null;
        }
    }

    @Override
    public int getECPM() {
        if (splashAD != null) {
            // ECPM is read through InterstitialUtils, and 0 is returned when no ad exists.
            return InterstitialUtils.getEcpm(splashAD);
        }
        return 0;
    }

    @Override
    public boolean checkAdValid() {
        return isSplashAdValid();
    }

    @Override
    public void showAd() {
        // Nothing is displayed without both an ad object and a container.
        super.showAd();
        if (splashAD != null && container != null) {
            splashAD.showAd(container);
        }
    }

    @Override
    public void setBidECPM(int ecpm) {
        if (splashAD != null) {
            InterstitialUtils.setBidEcpm(splashAD, ecpm);
        }
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        // Stored for the confirm callback created in loadSplashAd, which reads it on each
        // confirmation.
        downloadCallback = listener;
    }
}

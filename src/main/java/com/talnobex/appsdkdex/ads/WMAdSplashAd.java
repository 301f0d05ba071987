/*
 * Wraps a splash ad around an implementation object stored in splashInterface, which setImplement
 * fills and which buildAdLoader checks right after adLoader.buildSplashAd(this). load, loadAdm and
 * getBiddingToken each store their listener, validate, then call buildAdLoader. buildAdLoader
 * reuses an existing implementation or first initializes a loader, then calls doRequest, which
 * posts work that ends in dispatchRequest forwarding to the implementation by request type. show
 * posts the container to the UI thread, where dispatchShow forwards it. Failures go to the
 * listener matching the request type and are reported with the slot id, and destroy drops the
 * implementation and both listeners.
 */
package com.talnobex.appsdkdex.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.talnobex.appsdkdex.Iparameter.ISplashParameter;
import com.talnobex.appsdkdex.WMDexAdHelper;
import com.talnobex.common.IAdLoader;
import com.talnobex.common.Iinterface.IGetTokenListener;
import com.talnobex.common.Iinterface.ISplashInterface;
import com.talnobex.common.Ilistener.XAdSplashListener;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.thread.SdkTaskExecutor;
import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.ReportUtils;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import unnamed.AdLoadListener;
import unnamed.AdLoaderManager;
import unnamed.AppListCheckTask;
import unnamed.DeferredCallRunnable;
import unnamed.HelperUtils;
import unnamed.StringDecryptor;

/**
 * 开屏广告
 */
public class WMAdSplashAd implements ISplashInterface, ISplashParameter {
    /**
     * The target every forwarding method uses; it is null before setImplement runs and after
     * destroy, and each caller checks it and falls back to a default or an error report.
     */
    public ISplashInterface splashInterface;
    /**
     * Set before validation in load and loadAdm, so a failed check can still reach onNoAd on the
     * new listener.
     */
    public XAdSplashListener adListener;
    /**
     * Set before validation in getBiddingToken, so a failed check can still reach onFail on the
     * new listener.
     */
    public IGetTokenListener getTokenListener;
    /**
     * Stored only after checkParametersByLoadAdm passes; dispatchRequest reads it for
     * REQUEST_LOAD_ADM.
     */
    public String adm;

    //BaseParams from WMAdSlot
    public WMAdSlot adSlot;
    public String adSlotId;
    public int adWidth;
    public int adHeight;
    /**
     * Raw slot value; getCountDownDuration replaces it with 5 when it is outside
     * VALID_COUNTDOWN_RANGES and keeps the replacement in this field.
     */
    public int countDownDuration;
    /**
     * Non-null default that stays in place when the constructor gets a null slot; otherwise
     * setAdSlot overwrites it with the slot's set.
     */
    public Set<Integer> disabledInteractions = Collections.emptySet();

    /**
     * Stays true when the slot is null, since setAdSlot then returns before copying.
     */
    public boolean isMuted = true;

    /**
     * A null slot leaves every slot field at its default, so later load or token checks fail on
     * the null adSlot.
     */
    public WMAdSplashAd(WMAdSlot adSlot){
        setAdSlot(adSlot);
    }

    // Entry point for the task posted to the UI thread by show
    public static void performShow(WMAdSplashAd ad, ViewGroup group) {
        ad.dispatchShow(group);
    }

    // Entry point for the task posted to the ad worker by doRequest
    public static void performRequest(WMAdSplashAd ad, int requestType) {
        ad.dispatchRequest(requestType);
    }

    private void setAdSlot(WMAdSlot adSlot){
        if(null == adSlot){
            String error = StringDecryptor.decryptString("XNBeTqmbtiBe!tfuBeTmpu!gbjm-beTmpu!jt!ovmm");
            // Only logs and reports here; no listener exists yet at construction, so nobody is
            // called back.
            reportError(200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
            return;
        }

        // Copies the slot's values once, so later changes to the slot object do not reach these
        // fields.
        this.adSlot = adSlot;
        this.adSlotId = adSlot.getSlotId();
        this.adWidth = adSlot.getAdWidth();
        this.adHeight = adSlot.getAdHeight();
        this.isMuted = adSlot.isMuted();
        this.countDownDuration = adSlot.getCountDownDuration();
        this.disabledInteractions = adSlot.getDisabledInteractions();
    }

    /**
     * 初始化adLoader
     */
    public void buildAdLoader(final int requestType){
        //判断是否已经存在SplashAd
        if(null != splashInterface){
            // An implementation from an earlier call is reused, so repeat loads skip loader
            // initialization and go straight to the posted request.
            doRequest(requestType);
            return;
        }

        // Initialization answers through this listener; both callbacks capture requestType, so a
        // token request that fails here calls onFail on getTokenListener, while a load failure
        // calls onNoAd on adListener.
        AdLoaderManager.initialize(getContext(), 3, adSlotId, new AdLoadListener() {

            //AdLoader初始化失败
            @Override
            public void onFailed(String errMsg) {
                String error = StringDecryptor.decryptString("XNBeTqmbtiBe!cvjme!beMpbefs!poGbjmfe-") + errMsg;
                callbackFailed(requestType, 200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
            }

            //AdLoader初始化成功
            @Override
            public void onLoaded(IAdLoader adLoader) {
                // A null loader and a loader that leaves splashInterface null both end as failures
                // for this request type.
                if(null != adLoader) {
                    adLoader.buildSplashAd(WMAdSplashAd.this);
                    // Checked after buildSplashAd because that call is where the implementation is
                    // expected to arrive through setImplement.
                    if (null != splashInterface) {
                        doRequest(requestType);
                    } else {
                        String error = StringDecryptor.decryptString("XNBeTqmbtiBe!poMpbefe!gbjm-tqmbtiJoufsgbdf!jt!ovmm");
                        callbackFailed(requestType, 200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
                    }
                }else {
                    String error = StringDecryptor.decryptString("XNBeTqmbtiBe!poMpbefe!gbjm-BeMpbefs!jt!ovmm");
                    callbackFailed(requestType, 200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // The finally block clears the fields even if the implementation's destroy throws, so
        // later getters return their defaults and a new load rebuilds the loader.
        try{
            if(null != splashInterface)
                splashInterface.destroy();
        }catch (Throwable e){
            String error = StringDecryptor.decryptString("XNBeTqmbtiBe!eftuspz!gbjm!") + e;
            reportError(900017, StringDecryptor.decryptString("\u909b\u6449\u6f41\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), error);
        }finally {
            splashInterface = null;
            adListener = null;
            getTokenListener = null;
        }
    }

    public void doRequest(int requestType) {
        // Does not call dispatchRequest directly; the runnable reaches it through performRequest
        // with the same requestType.
        SdkTaskExecutor.runOnAdWorkerIfMain(new DeferredCallRunnable(this, requestType, (byte) 12));
    }

    @Override
    public int getAdHeight() {
        return adHeight;
    }

    @Override
    public Map getAdInfo() {
        // Null when no implementation is set.
        if(null != splashInterface)
            return splashInterface.getAdInfo();
        else
            return null;
    }

    @Override
    public String getAdSlotId() {
        return adSlotId;
    }

    @Override
    public int getAdWidth() {
        return adWidth;
    }

    @Override
    public void getBiddingToken(IGetTokenListener callback){
        // Stored even when null, replacing any earlier listener, before checkParametersByToken
        // runs.
        this.getTokenListener = callback;
        if(checkParametersByToken(callback))
            buildAdLoader(ConstantInfo.Config.REQUEST_BIDDING_TOKEN);
    }

    @Override
    public Context getContext() {
        // The same context feeds loader initialization and error reports.
        return WMDexAdHelper.gapc();
    }

    @Override
    public int getCountDownDuration() {
        // Example: if the slot gave a value not in VALID_COUNTDOWN_RANGES, the field becomes 5
        // here and every later call returns 5.
        if(!ConstantInfo.Config.VALID_COUNTDOWN_RANGES.contains(countDownDuration)){
            countDownDuration = 5;
            DebugLog.common_d(StringDecryptor.decryptString("XNBeTqmbtiBe!efgbvmu!dpvouEpxo!") + countDownDuration);
        }else {
            DebugLog.common_d(StringDecryptor.decryptString("XNBeTqmbtiBe!dvtupn!dpvouEpxo!") + countDownDuration);
        }
        return countDownDuration;
    }

    @Override
    public String getCurrentVCode() {
        // Returns null when there is no implementation or when its call throws; the error is
        // reported and not rethrown.
        String currentVCode = null;
        try{
            if(null != splashInterface){
                currentVCode = splashInterface.getCurrentVCode();
            }
        }catch (Throwable e){
            String error = HelperUtils.formatErrorMessage(new StringBuilder(), "XNBeTqmbtiBe!hfuDvssfouWDpef!gbjm!", e);
            reportError(900017, StringDecryptor.decryptString("\u909b\u6449\u6f41\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), error);
        }
        return currentVCode;
    }

    @Override
    public Set<Integer> getDisabledInteractions() {
        return disabledInteractions;
    }

    @Override
    public int getECPM() {
        // Returns 0 when no implementation is set.
        if(null != splashInterface)
            return splashInterface.getECPM();
        else
            return 0;
    }

    @Override
    public String getRequestId() {
        // Same pattern as getCurrentVCode: null on a missing implementation or on a throw, which
        // is reported.
        String requestId = null;
        try{
            if(null != splashInterface){
                requestId = splashInterface.getRequestId();
            }
        }catch (Throwable e){
            String error = HelperUtils.formatErrorMessage(new StringBuilder(), "XNBeTqmbtiBe!hfuSfrvftuJe!gbjm-", e);
            reportError(900017, StringDecryptor.decryptString("\u909b\u6449\u6f41\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), error);
        }
        return requestId;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public boolean isReady() {
        // Any throw from the implementation is logged and read as not ready.
        try {
            if (null != splashInterface)
                return splashInterface.isReady();
            else
                return false;
        }catch (Throwable e){
            DebugLog.common_e(StringDecryptor.decryptString("XNBeTqmbtiBe!jtSfbez!gbjm-") + Log.getStackTraceString(e));
            return false;
        }
    }

    @Override
    public void load(XAdSplashListener callback) {
        //回调监听者注册
        this.adListener = callback;
        //判断参数
        if(checkParametersByLoad(callback))
            buildAdLoader(ConstantInfo.Config.REQUEST_LOAD_STANDARD);
    }

    @Override
    public void loadAdm(String adm, XAdSplashListener callback) {
        //回调监听者注册
        this.adListener = callback;
        //判断参数
        if(checkParametersByLoadAdm(adm, callback)){
            // A rejected call leaves any earlier adm unchanged.
            this.adm = adm;
            buildAdLoader(ConstantInfo.Config.REQUEST_LOAD_ADM);
        }
    }

    @Override
    public void sendLossNotificationWithInfo(Bundle info) {
        // Dropped without notice when no implementation is set.
        if(null != splashInterface)
            splashInterface.sendLossNotificationWithInfo(info);
    }


    @Override
    public void sendWinNotificationWithInfo(Bundle info) {
        // Dropped without notice when no implementation is set.
        if(null != splashInterface)
            splashInterface.sendWinNotificationWithInfo(info);
    }


    @Override
    public void setImplement(ISplashInterface splashInterface) {
        // Replacing it changes the target of every forwarding method, including a request already
        // posted but not yet run.
        this.splashInterface = splashInterface;
    }


    @Override
    public void show(ViewGroup splashContainer) {
        try {
            // A null container is reported but never sent to adListener.
            if(null == splashContainer){
                String error = StringDecryptor.decryptString("XNBeTqmbtiBe!tipx!gbjm-tqmbtiDpoubjofs!jt!ovmm");
                reportError(900017, StringDecryptor.decryptString("\u909b\u6449\u6f41\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), error);
                return;
            }

            // The try only guards the null check and the posting; dispatchShow runs from the
            // posted task through performShow.
            SdkTaskExecutor.runOnUiThread(new AppListCheckTask(this, splashContainer, (byte) 4));
        } catch (Throwable e) {
            String error = HelperUtils.formatErrorMessage(new StringBuilder(), "XNBeTqmbtiBe!tipx!gbjm-", e);
            reportError(900017, StringDecryptor.decryptString("\u909b\u6449\u6f41\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), error);
        }
    }


    /**
     * Checks run in order slot, slot id, callback, and the first failure returns; a null callback
     * means adListener is null too, so only the report happens.
     */
    public boolean checkParametersByLoad(XAdSplashListener callback){
        DebugLog.common_d(StringDecryptor.decryptString("XNBeTqmbtiBe!difdlQbsbnfufstCzMpbe!mpbe!tubsu"));
        //参数判空
        if(null == this.adSlot){
            String error = StringDecryptor.decryptString("XNBeTqmbtiBe!beTmpu!jt!ovmm");
            callbackLoadFailed(200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
            return false;
        }
        if(TextUtils.isEmpty(adSlotId)){
            String error = StringDecryptor.decryptString("XNBeTqmbtiBe!beTmpuJe!jt!ovmm");
            callbackLoadFailed(200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
            return false;
        }
        if(null == callback){
            String error = StringDecryptor.decryptString("XNBeTqmbtiBe!beMjtufofs!jt!ovmm");
            callbackLoadFailed(200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
            return false;
        }

        return true;
    }

    /**
     * Listener exceptions are swallowed, so reportError always runs afterward.
     */
    private void callbackLoadFailed(int code, String error, String dbgMessage){
        try{
            if(null != adListener)
                adListener.onNoAd(dbgMessage);
        }catch (Throwable ignore){}
        reportError(code, error, dbgMessage);
    }

    /**
     * Unlike checkParametersByLoad, this does not test adSlot or adSlotId, only adm and the
     * callback.
     */
    public boolean checkParametersByLoadAdm(String adm, XAdSplashListener callback){
        DebugLog.common_d(StringDecryptor.decryptString("XNBeTqmbtiBe!difdlQbsbnfufstCzMpbeBen!tubsu"));
        //参数判空
        if(TextUtils.isEmpty(adm)){
            String error = StringDecryptor.decryptString("XNBeTqmbtiBe!ben!jt!ovmm");
            callbackLoadFailed(200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
            return false;
        }
        if(null == callback){
            String error = StringDecryptor.decryptString("XNBeTqmbtiBe!beMjtufofs!jt!ovmm");
            callbackLoadFailed(200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
            return false;
        }

        return true;
    }

    /**
     * Mirrors checkParametersByLoad but routes each failure to getTokenListener through
     * callbackBiddingTokenFailed.
     */
    public boolean checkParametersByToken(IGetTokenListener callback){
        DebugLog.common_d(StringDecryptor.decryptString("XNBeTqmbtiBe!difdlQbsbnfufstCzUplfo!tubsu"));
        //参数判空
        if(null == this.adSlot){
            String error = StringDecryptor.decryptString("XNBeTqmbtiBe!beTmpu!jt!ovmm");
            callbackBiddingTokenFailed(200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
            return false;
        }
        if(TextUtils.isEmpty(adSlotId)){
            String error = StringDecryptor.decryptString("XNBeTqmbtiBe!beTmpuJe!jt!ovmm");
            callbackBiddingTokenFailed(200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
            return false;
        }
        if(null == callback){
            String error = StringDecryptor.decryptString("XNBeTqmbtiBe!hfuUplfoMjtufofs!jt!ovmm");
            callbackBiddingTokenFailed(200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
            return false;
        }

        return true;
    }

    /**
     * 具体广告show接口的实现
     */
    private void dispatchShow(ViewGroup splashContainer){
        //判断是否存在第三方实现
        if(null != splashInterface){
            // Forwards the container unchanged; a missing implementation is only reported, with no
            // listener callback.
            splashInterface.show(splashContainer);
        }else {
            String error = StringDecryptor.decryptString("XNBeTqmbtiBe!tipx!gbjm-tqmbtiJoufsgbdf!jt!ovmm");
            reportError(900017, StringDecryptor.decryptString("\u909b\u6449\u6f41\u6c90\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"), error);
        }
    }

    /**
     * 具体广告request接口的实现
     */
    private void dispatchRequest(int requestType){
        try{
            //判断是否存在第三方实现
            if(null != splashInterface){
                // REQUEST_BIDDING_TOKEN maps to getBiddingToken, REQUEST_LOAD_ADM to loadAdm, and
                // any other value, including REQUEST_LOAD_STANDARD, to load.
                if(requestType == ConstantInfo.Config.REQUEST_BIDDING_TOKEN){
                    splashInterface.getBiddingToken(getTokenListener);
                }else if(requestType == ConstantInfo.Config.REQUEST_LOAD_ADM){
                    splashInterface.loadAdm(adm, adListener);
                } else
                    splashInterface.load(adListener);
            }else {
                String error = StringDecryptor.decryptString("XNBeTqmbtiBe!epSfrvftu!gbjm-tqmbtiJoufsgbdf!jt!ovmm");
                callbackFailed(requestType, 200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
            }
        }catch (Throwable e){
            // A throw from the implementation becomes a failure callback of the same request type
            // instead of escaping the posted task.
            String error = HelperUtils.formatErrorMessage(new StringBuilder(), "XNBeTqmbtiBe!epSfrvftu!gbjm-", e);
            callbackFailed(requestType, 200022, StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), error);
        }
    }

    /**
     * 请求失败的统一处理接口
     */
    private void callbackFailed(int requestType, int code, String error, String dbgMessage){
        // Only REQUEST_BIDDING_TOKEN goes to the token listener; every other type goes to
        // adListener's onNoAd.
        if(requestType == ConstantInfo.Config.REQUEST_BIDDING_TOKEN){
            callbackBiddingTokenFailed(code, error, dbgMessage);
        }else {
            callbackLoadFailed(code, error, dbgMessage);
        }
    }

    private void callbackBiddingTokenFailed(int code, String error, String dbgMessage){
        // Listener exceptions are swallowed so the report still runs.
        try {
            if(null != getTokenListener)
                getTokenListener.onFail(dbgMessage);
        }catch (Throwable ignore){}
        reportError(code, error, dbgMessage);
    }

    private void reportError(int code, String error, String dbgMessage){
        // All exceptions are swallowed so reporting never throws into callers; adSlotId is null
        // here when the slot was null.
        try{
            DebugLog.common_e(dbgMessage);
            ReportUtils.exReport(getContext(), adSlotId, code, error, dbgMessage);
        }catch (Throwable ignore){}
    }
}

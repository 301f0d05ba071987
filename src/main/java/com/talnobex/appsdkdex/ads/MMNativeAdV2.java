/*
 * Wraps a native ad slot and forwards work to an implementation that is supplied later. load,
 * loadAdm and getBiddingToken each store their listener and check their inputs. buildAdLoader then
 * has AdLoaderManager.initialize supply an IAdLoader, whose buildNativeAdV2 receives this object
 * and is expected to call setImplement with the real INativeInterfaceV2. Once that is set,
 * doRequest passes the call to SdkTaskExecutor and forwards it by request type. Later requests
 * reuse the stored implementation until destroy clears it. Failures go to the listener matching
 * the request type and to ReportUtils.exReport.
 */
package com.talnobex.appsdkdex.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talnobex.appsdkdex.Iparameter.INativePotParameter;
import com.talnobex.appsdkdex.WMDexAdHelper;
import com.talnobex.common.IAdLoader;
import com.talnobex.common.Ibase.IBaseInterface;
import com.talnobex.common.Ibase.XAdBaseListener;
import com.talnobex.common.Iinterface.IGetTokenListener;
import com.talnobex.common.Iinterface.INativeInterfaceV2;
import com.talnobex.common.Ilistener.XAdNativeListenerV2;
import com.talnobex.common.bean.WMAdSlot;
import com.talnobex.common.thread.SdkTaskExecutor;
import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.ReportUtils;

import unnamed.AdLoadListener;
import unnamed.AdLoaderManager;
import unnamed.StringDecryptor;
import unnamed.HelperUtils;

public class MMNativeAdV2 implements INativeInterfaceV2, INativePotParameter {
    public String adSlotId;
    public int adWidth;
    public int adHeight;
    public WMAdSlot adSlot;
    /**
     * Set only through setImplement. It is null until the loader supplies it and null again after
     * destroy, so every delegating method reads it into a local and checks it first.
     */
    public INativeInterfaceV2 nativePotInterface;
    /**
     * Replaced on each load or loadAdm call, so only the listener from the latest call is
     * notified. It is cleared by destroy.
     */
    public XAdNativeListenerV2 adListener;
    public IGetTokenListener getTokenListener;
    /**
     * Written only after checkParametersByLoadAdm passes, and read by executeRequest only for
     * REQUEST_LOAD_ADM.
     */
    public String adm;

    public MMNativeAdV2(WMAdSlot adslot) {
        // 设置广告位
        setAdSlot(adslot);
    }

    /**
     * A null slot leaves adSlot and adSlotId null and the sizes at 0, so later
     * checkParametersByLoad and checkParametersByToken calls fail. This failure reaches only
     * reportError, because no listener is stored at construction time.
     */
    private void setAdSlot(WMAdSlot adslot) {
        if (adslot == null) {
            String msg = StringDecryptor.decryptString("NNObujwfBeW3!tfuBeTmpu!gbjm-beTmpu!jt!ovmm");
            this.reportError(
                    200022,
                    StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"),
                    msg);
            return;
        }
        this.adSlot = adslot;
        // Slot id and size are copied once here; the getters return these copies rather than
        // reading adSlot again.
        adSlotId = adSlot.getSlotId();
        adWidth = adSlot.getAdWidth();
        adHeight = adSlot.getAdHeight();
    }

    public void buildAdLoader(final int requestType) {
        // Fast path: an implementation from an earlier request is reused, skipping loader
        // initialization.
        if (nativePotInterface != null) {
            doRequest(requestType);
            return;
        }
        // Both callbacks close over requestType, so a failure at any stage reaches the listener of
        // the request that started it.
        AdLoaderManager.initialize(getContext(), 3, adSlotId, new AdLoadListener() {
            // 加载好了广告系统后回调
            @Override
            public void onLoaded(IAdLoader ad) {
                if (ad != null) {
                    // Passing this lets the loader call setImplement. The null check that follows
                    // detects a loader that did not set an implementation.
                    ad.buildNativeAdV2(MMNativeAdV2.this);
                    if (nativePotInterface != null) {
                        // 对接成功进行请求
                        doRequest(requestType);
                    } else {
                        String msg = StringDecryptor.decryptString("NNObujwfBeW3!poMpbefe!gbjm-obujwfQpuJoufsgbdf!jt!ovmm");
                        callbackFailed(
                                requestType,
                                200022,
                                StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"),
                                msg);
                    }
                } else {
                    String msg = StringDecryptor.decryptString("NNObujwfBeW3!poMpbefe!gbjm-BeMpbefs!jt!ovmm");
                    callbackFailed(
                            requestType,
                            200022,
                            StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"),
                            msg);
                }
            }

            // 加载系统失败后回调
            @Override
            public void onFailed(String msg) {
                // The loader's own failure text is appended after a fixed prefix, so the reported
                // message keeps the original cause.
                msg =
                        StringDecryptor.decryptString("NNObujwfBeW3!cvjme!beMpbefs!poGbjmfe-")
                                + msg;
                callbackFailed(
                        requestType,
                        200022,
                        StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"),
                        msg);
            }
        });
    }

    /**
     * 向当前类的使用者发起的请求进行参数检验
     *
     * @param adListener 传入的回调.
     * @return true 参数正常, false 参数存在问题
     */
    public boolean checkParametersByLoad(XAdNativeListenerV2 adListener) {
        // Checks run in order (slot, slot id, listener), and only the first failure is reported.
        // load stores the listener before calling this, so callbackLoadFailed can reach it for the
        // first two failures.
        DebugLog.common_d(StringDecryptor.decryptString("NNObujwfBeW3!difdlQbsbnfufstCzMpbe!tubsu"));
        if (adSlot == null) {
            String msg = StringDecryptor.decryptString("NNObujwfBeW3!beTmpu!jt!ovmm");
            callbackLoadFailed(
                    200022,
                    StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"),
                    msg);
            return false;
        }
        if (TextUtils.isEmpty(adSlotId)) {
            String msg = StringDecryptor.decryptString("NNObujwfBeW3!beTmpuJe!jt!ovmm");
            callbackLoadFailed(
                    200022,
                    StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"),
                    msg);
            return false;
        }
        if (adListener == null) {
            String msg = StringDecryptor.decryptString("NNObujwfBeW3!beMjtufofs!jt!ovmm");
            callbackLoadFailed(
                    200022,
                    StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"),
                    msg);
            return false;
        }
        return true;
    }

    /**
     * Unlike checkParametersByLoad, this does not check adSlot or adSlotId. TextUtils.isEmpty
     * rejects only null or zero length, so an adm of " " passes.
     */
    public boolean checkParametersByLoadAdm(String adm, XAdNativeListenerV2 adListener) {
        DebugLog.common_d(StringDecryptor.decryptString("NNObujwfBeW3!difdlQbsbnfufstCzMpbeBen!tubsu"));
        if (TextUtils.isEmpty(adm)) {
            String msg = StringDecryptor.decryptString("NNObujwfBeW3!ben!jt!ovmm");
            callbackLoadFailed(
                    200022,
                    StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"),
                    msg);
            return false;
        }
        if (adListener == null) {
            String msg = StringDecryptor.decryptString("NNObujwfBeW3!beMjtufofs!jt!ovmm");
            callbackLoadFailed(
                    200022,
                    StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"),
                    msg);
            return false;
        }
        return true;
    }

    /**
     * 向当前类的使用者发起的请求进行参数检验(针对getBiddingToken接口)
     *
     * @param getTokenListener 传入的回调.
     * @return true 参数正常, false 参数存在问题.
     */
    public boolean checkParametersByToken(IGetTokenListener getTokenListener) {
        DebugLog.common_d(StringDecryptor.decryptString("NNObujwfBeW3!difdlQbsbnfufstCzUplfo!tubsu"));
        if (adSlot == null) {
            String msg = StringDecryptor.decryptString("NNObujwfBeW3!beTmpu!jt!ovmm");
            callbackBiddingTokenFailed(
                    200022,
                    StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"),
                    msg);
            return false;
        }
        if (TextUtils.isEmpty(adSlotId)) {
            String msg = StringDecryptor.decryptString("NNObujwfBeW3!beTmpuJe!jt!ovmm");
            callbackBiddingTokenFailed(
                    200022,
                    StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"),
                    msg);
            return false;
        }

        // This failure is logged by DebugLog.common_e here and again inside reportError.
        // callbackBiddingTokenFailed then finds getTokenListener null and only reports.
        if (getTokenListener == null) {
            String msg = StringDecryptor.decryptString("NNObujwfBeW3!hfuUplfoMjtufofs!jt!ovmm");
            DebugLog.common_e(msg);
            callbackBiddingTokenFailed(
                    200022,
                    StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"),
                    msg);
            return false;
        }

        return true;
    }

    /**
     * Routing rule: REQUEST_BIDDING_TOKEN goes to getTokenListener.onFail. Any other value,
     * REQUEST_LOAD_ADM included, goes to adListener.onNoAd.
     */
    private void callbackFailed(int requestType, int code, String descripe, String message) {
        if (requestType == (ConstantInfo.Config.REQUEST_BIDDING_TOKEN)) {
            callbackBiddingTokenFailed(code, descripe, message);
        } else {
            callbackLoadFailed(code, descripe, message);
        }
    }

    /**
     * 在广告工作线程中发起请求
     *
     * @param requestType Token请求、adm请求还是正常请求
     */
    public void doRequest(final int requestType) {
        // The Runnable only calls executeRequest, so every check against nativePotInterface
        // happens when it runs, not when doRequest is called.
        SdkTaskExecutor.runOnAdWorkerIfMain(() -> executeRequest(requestType));
    }

    private void executeRequest(int requestType) {
        try {
            // The field is read once into a local, so if destroy nulls it between the check and
            // the call, that cannot cause a NullPointerException here.
            INativeInterfaceV2 inter = nativePotInterface;
            if (inter == null) {
                String descripe = StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66");
                String message = StringDecryptor.decryptString("NNObujwfBeW3!epSfrvftu!gbjm-obujwfQpuJoufsgbdf!jt!ovmm");
                callbackFailed(requestType, 200022, descripe, message);
                return;
            }
            // Dispatch order is token, then adm; any other requestType value falls through to a
            // standard load.
            if (requestType == (ConstantInfo.Config.REQUEST_BIDDING_TOKEN)) {
                inter.getBiddingToken(getTokenListener);
            } else {
                if (requestType == (ConstantInfo.Config.REQUEST_LOAD_ADM)) {
                    inter.loadAdm(adm, adListener);
                } else {
                    inter.load(adListener);
                }
            }
        } catch (Throwable th) {
            String descripe = StringDecryptor.decryptString("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66");
            String message = HelperUtils.formatErrorMessage(
                    new StringBuilder(),
                    "NNObujwfBeW3!epSfrvftu!gbjm-", th);
            callbackFailed(requestType, 200022, descripe, message);
        }
    }

    /**
     * 加载失败(向调用者反馈错误信息)
     *
     * @param code      错误代码
     * @param descripe  自定义错误信息
     * @param errorInfo 其他错误信息
     */
    private void callbackLoadFailed(int code, String descripe, String errorInfo) {
        // Exceptions from the caller's listener are swallowed so that reportError below still
        // runs.
        try {
            XAdBaseListener listener = adListener;
            if (listener != null) {
                listener.onNoAd(errorInfo);
            }
        } catch (Throwable e) {
        }
        reportError(code, descripe, errorInfo);
    }

    /**
     * onTokenError(向调用者反馈错误信息)
     *
     * @param code      错误代码
     * @param descripe  自定义错误信息
     * @param errorInfo 其他错误信息
     */
    private void callbackBiddingTokenFailed(int code, String descripe, String errorInfo) {
        // Same pattern as callbackLoadFailed: listener exceptions are ignored, and the report
        // always follows.
        try {
            if (getTokenListener != null) {
                getTokenListener.onFail(errorInfo);
            }
        } catch (Throwable e) {
        }
        reportError(code, descripe, errorInfo);
    }

    /**
     * 上报问题并在控制台打印问题.
     *
     * @param code      错误代码
     * @param message   自定义错误信息
     * @param errorInfo 其他错误信息
     */
    private void reportError(int code, String message, String errorInfo) {
        // Logging and reporting failures are swallowed, so reportError never throws into the
        // callbacks that use it. The context comes from WMDexAdHelper.gapc through getContext.
        try {
            DebugLog.common_e(errorInfo);
            // reportError.
            ReportUtils.exReport(getContext(), adSlotId, code, message, errorInfo);
        } catch (Throwable e) {
        }
    }

    @Override
    public Context getContext() {
        return WMDexAdHelper.gapc();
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
    public int getAdHeight() {
        return adHeight;
    }

    @Override
    public void setImplement(INativeInterfaceV2 anInterface) {
        this.nativePotInterface = anInterface;
    }

    @Override
    public void destroy() {
        // The finally block clears the implementation and both listeners even if the delegate's
        // destroy throws. A later load therefore goes through AdLoaderManager.initialize again.
        try {
            if (nativePotInterface != null) {
                nativePotInterface.destroy();
            }
        } catch (Throwable th) {
            String message = StringDecryptor.decryptString("NNObujwfBeW3!eftuspz!gbjm!") + th;
            reportError(
                    900014,
                    StringDecryptor.decryptString("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u922b\u7e73\u7814\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"),
                    message);
        } finally {
            nativePotInterface = null;
            adListener = null;
            getTokenListener = null;
        }
    }

    @Override
    public void load(XAdNativeListenerV2 listener) {
        // The listener is stored before validation so that checkParametersByLoad can report
        // failures to it.
        adListener = listener;
        if (checkParametersByLoad(adListener)) {
            buildAdLoader(ConstantInfo.Config.REQUEST_LOAD_STANDARD);
        }
    }

    @Override
    public void getBiddingToken(IGetTokenListener listener) {
        // Stored first for the same reason as in load: checkParametersByToken sends its failures
        // to this field.
        this.getTokenListener = listener;
        if (checkParametersByToken(getTokenListener)) {
            buildAdLoader(ConstantInfo.Config.REQUEST_BIDDING_TOKEN);
        }
    }

    @Override
    public void sendWinNotificationWithInfo(Bundle bundle) {
        // With no implementation, the notification is dropped without a callback or report; the
        // same holds for sendLossNotificationWithInfo.
        IBaseInterface inter = nativePotInterface;
        if (inter == null) {
            return;
        }
        inter.sendWinNotificationWithInfo(bundle);
    }

    @Override
    public void sendLossNotificationWithInfo(Bundle bundle) {
        IBaseInterface inter = nativePotInterface;
        if (inter == null) {
            return;
        }
        inter.sendLossNotificationWithInfo(bundle);
    }

    @Override
    public boolean isReady() {
        // Returns false when there is no implementation, when it is not ready, or when isReady
        // throws; a throw is only logged, not reported.
        try {
            IBaseInterface inter = nativePotInterface;
            if (inter != null && inter.isReady()) {
                return true;
            }
        } catch (Throwable th) {
            DebugLog.common_e(StringDecryptor.decryptString("NNObujwfBeW3!jtSfbez!gbjm-") + Log.getStackTraceString(th));
        }
        return false;
    }

    @Override
    public int getECPM() {
        // Returns 0 when no implementation is set. There is no try/catch, so an exception from the
        // delegate propagates to the caller.
        IBaseInterface inter = nativePotInterface;
        if (inter != null) {
            return inter.getECPM();
        } else {
            return 0;
        }
    }

    @Override
    public String getCurrentVCode() {
        // Returns null when no implementation is set or when the delegate throws; a throw is also
        // reported with code 900014. getRequestId follows the same rules.
        try {
            IBaseInterface inter = nativePotInterface;
            if (inter == null) {
                return null;
            }
            return inter.getCurrentVCode();
        } catch (Throwable th) {
            String message = HelperUtils.formatErrorMessage(
                    new StringBuilder(),
                    "NNObujwfBeW3!hfuDvssfouWDpef!gbjm!", th);
            reportError(
                    900014,
                    StringDecryptor.decryptString("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u922b\u7e73\u7814\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"),
                    message);
        }
        return null;
    }

    @Override
    public String getRequestId() {
        try {
            IBaseInterface inter = nativePotInterface;
            if (inter == null) {
                return null;
            }
            return inter.getRequestId();
        } catch (Throwable th) {
            String message = HelperUtils.formatErrorMessage(
                    new StringBuilder(),
                    "NNObujwfBeW3!hfuSfrvftuJe!gbjm!", th);
            reportError(
                    900014,
                    StringDecryptor.decryptString("\u909b\u6449\ufffd\ufffd\ufffd\u70b0\u7d82\u922b\u7e73\u7814\ufffd\ufffd\u648b\u6945\u8447\u6972\u9d66"),
                    message);
        }
        return null;
    }

    @Override
    public void loadAdm(String adm, XAdNativeListenerV2 listener) {
        // The listener is stored before validation. adm is stored only after the check passes, so
        // a rejected call leaves the previous adm in place.
        adListener = listener;
        if (checkParametersByLoadAdm(adm, adListener)) {
            this.adm = adm;
            buildAdLoader(ConstantInfo.Config.REQUEST_LOAD_ADM);
        }
    }
}

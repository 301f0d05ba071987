/*
 * Packs one deferred action into a Runnable. The constructor stores a receiver, an argument and a
 * numeric kind, and run() switches on the kind. Each branch casts both objects and then calls the
 * matching static helper or library lambda, or runs inline logic. Nothing is checked when the task
 * is built, so a receiver or argument of the wrong type for its kind fails only when run() casts
 * it, with a ClassCastException. The inline branches batch stored tracking events for upload, turn
 * a token-check reply into share state before resuming the share, and notify share callbacks.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;
import androidx.window.area.RearDisplaySessionImpl;
import androidx.window.area.WindowAreaControllerImpl;

import com.hihonor.push.sdk.BaseExtensionService;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdInterstitial;
import com.talnobex.appsdkdex.ads.WMAdRewardVideo;
import com.talnobex.appsdkdex.ads.WMAdSplashAd;
import com.talnobex.common.bean.SdkTrackEventBean;
import com.talnobex.common.bean.SdkTrackEventBeans;
import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.DebugLog;
import com.talnobex.common.utils.GsonUtils;
import com.talnobex.common.utils.SDKTrackUtils;
import com.talnobex.ixvovo.openadsdk.p.a.a_2$e;
import com.talnobex.okhttp.OkHttp;
import com.talnobex.okhttp.dispatch.HttpScene;
import com.talnobex.okhttp.request.PostRequest;
import com.talnobex.okhttp.utils.AesUtil;
import com.talnobex.okhttp.utils.GZIPUtils;
import com.wm.csj.WMInterstitialLoader;
import com.wm.csj.WMNativeLoader;
import com.wm.csj.WMRewardVideoLoader;
import com.wm.csj.WMSplashLoader;
import com.xingin.xhssharesdk.callback.MeltaVelCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppListCheckTask implements Runnable {
    /**
     * Picks the branch in run(). Values 0 to 24 have their own cases, and every other value,
     * negatives included, reaches the default branch.
     */
    public final byte kind;
    /**
     * The object the action is applied to, and its required type depends on kind. For example,
     * kind 20 needs a ShareManager whose callback is read.
     */
    public final Object receiver;
    /**
     * The second operand, cast per kind. For example, kinds 1 to 3 need a Context, and kind 18
     * needs a JSON reply string, which may be null or empty.
     */
    public final Object argument;

    public AppListCheckTask(Object receiver, Object argument, byte kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Library lambdas are reached through LibraryLambdasKt.callLibraryLambda, which is
                // given the declaring class name, the lambda method name and the cast operands in
                // order. Kinds 9 to 11 follow the same pattern.
                LibraryLambdasKt.callLibraryLambda("androidx.constraintlayout.motion.widget.ViewTransition", "lambda$applyTransition$0", (ViewTransition) receiver, (View[]) argument);
                return;
            case 1:
                // Kinds 1, 2 and 4 to 8 pass the cast receiver and argument straight to a static
                // method on the receiver's own class, then return.
                WMAdInterstitial.b((WMAdInterstitial) receiver, (Context) argument);
                return;
            case 2:
                WMAdRewardVideo.b((WMAdRewardVideo) receiver, (Context) argument);
                return;
            case 3:
                WMAdSdk wMAdSdk = (WMAdSdk) receiver;
                Context context = (Context) argument;
                boolean initFlag = WMAdSdk.m;
                try {
                    // A null or empty store means there is nothing to report, so the branch ends
                    // without clearing the store or sending anything.
                    ConcurrentHashMap<String, SdkTrackEventBean> sdkTrackReportBeanMap = SDKTrackUtils.getInstance().getSdkTrackReportBeanMap(context);
                    if (sdkTrackReportBeanMap == null || sdkTrackReportBeanMap.isEmpty()) {
                        return;
                    }
                    SDKTrackUtils.getInstance().cleanSdkTrackReportBean(context);
                    ArrayList arrayList = new ArrayList();
                    // Each event is stamped with the current wall-clock time as its request time
                    // just before it joins the batch. The stamp therefore reflects this send
                    // attempt, not the moment the event was recorded.
                    for (SdkTrackEventBean sdkTrackEventBean : sdkTrackReportBeanMap.values()) {
                        sdkTrackEventBean.setRequest_time(System.currentTimeMillis());
                        arrayList.add(sdkTrackEventBean);
                    }
                    SdkTrackEventBeans sdkTrackEventBeans = new SdkTrackEventBeans();
                    sdkTrackEventBeans.setSdk_track_event(arrayList);
                    // The batch wrapper is serialized to JSON by Gson and compressed by GZIPUtils,
                    // using a second argument produced by StringDecryptor. AesUtil then encrypts
                    // the result, keyed by the app token, so the body is encrypted compressed JSON
                    // rather than readable JSON.
                    byte[] bytes = AesUtil.encryptByt(GZIPUtils.compress(GsonUtils.getInstance().toJson(sdkTrackEventBeans), StringDecryptor.decryptString("vug.9")), ConstantInfo.getAppToken());
                    // Posts the bytes to the tracking host plus a path from StringDecryptor. The
                    // request is tagged with the REPORT scene and has a retry count of 2, and its
                    // outcome goes to a TrackReportCallback built from the SDK instance.
                    OkHttp.post(ConstantInfo.getTrackHostUrl() + StringDecryptor.decryptString("tel0usbdlfwfou/bqj")).scene(HttpScene.REPORT).upBytes(bytes).retryCount(2).execute(new TrackReportCallback(wMAdSdk));
                    return;
                } catch (Throwable throwable) {
                    DebugLog.common_w(StringDecryptor.decryptString("epSfqpsuUsbdlJogp!gbjm-") + Log.getStackTraceString(throwable));
                    return;
                }
            case 4:
                WMAdSplashAd.performShow((WMAdSplashAd) receiver, (ViewGroup) argument);
                return;
            case 5:
                WMInterstitialLoader.runShowAd((WMInterstitialLoader) receiver, (Activity) argument);
                return;
            case 6:
                WMNativeLoader.startExpressLoad((WMNativeLoader) receiver, (MediationCustomServiceConfig) argument);
                return;
            case 7:
                WMRewardVideoLoader.dispatchShow((WMRewardVideoLoader) receiver, (Activity) argument);
                return;
            case 8:
                WMSplashLoader.runShowAd((WMSplashLoader) receiver, (ViewGroup) argument);
                return;
            case 9:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.util.WakeLockManager", "lambda$postUpdateWakeLock$1", (WakeLockManager) receiver, (AtomicBoolean) argument);
                return;
            case 10:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.util.WifiLockManager", "lambda$postUpdateWifiLock$1", (WifiLockManager) receiver, (AtomicBoolean) argument);
                return;
            case 11:
                LibraryLambdasKt.callLibraryLambda("androidx.window.area.WindowAreaControllerImpl$RearDisplaySessionConsumer", "onSessionStarted$lambda$1$lambda$0", (WindowAreaControllerImpl.RearDisplaySessionConsumer) receiver, (RearDisplaySessionImpl) argument);
                return;
            case 12:
                // The error names the given session and carries two fixed codes plus a fixed
                // message saying the previous share is still running. When the callback is null
                // the branch does nothing, and the session is never read.
                MeltaVelCallback meltaVelCallback = (MeltaVelCallback) receiver;
                ShareSession shareSession = (ShareSession) argument;
                if (meltaVelCallback != null) {
                    meltaVelCallback.onError2(shareSession.sessionId, -20100007, -10000002, "Last share not over yet!!", null);
                    return;
                }
                return;
            case 13:
                com.talnobex.ixvovo.openadsdk.a.a_2.d((com.talnobex.ixvovo.openadsdk.a.a_2) receiver, (List) argument);
                return;
            case 14:
                com.talnobex.ixvovo.openadsdk.p.a.a_2.O0((com.talnobex.ixvovo.openadsdk.p.a.a_2) receiver, (com.talnobex.ixvovo.openadsdk.common.g) argument);
                return;
            case 15:
                com.talnobex.ixvovo.openadsdk.p.a.a_2.I0((com.talnobex.ixvovo.openadsdk.p.a.a_2) receiver, (ViewGroup) argument);
                return;
            case 16:
                a_2$e.a((com.talnobex.ixvovo.openadsdk.p.a.a_2.h) receiver, (String) argument);
                return;
            case 17:
                a_2$e.a((com.talnobex.ixvovo.openadsdk.p.a.a_2.h) receiver, (Bitmap) argument);
                return;
            case 18:
                ModelHolder modelHolder = (ModelHolder) receiver;
                String json = (String) argument;
                // With a null model there is no share to resume, so the reply is ignored.
                LbHolder lbHolder = modelHolder.model;
                if (lbHolder != null) {
                    DualHolder holder = lbHolder.lbHolder;
                    // Calling getClass() throws a NullPointerException right here if the holder is
                    // null, before any of its fields are read.
                    holder.getClass();
                    SessionHolder req = holder.secondary;
                    ShareManager builder = holder.primary;
                    CheckTokenResponse result = null;
                    try {
                        // A null or empty reply leaves a fresh response holding its constructor
                        // defaults. Otherwise code fills position, success fills selected, and the
                        // optional msg fills label. For example, {"code":0,"success":true} gives
                        // position 0, selected true and label "", because optString returns "" for
                        // a missing key.
                        CheckTokenResponse response = new CheckTokenResponse();
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jSONObject = new JSONObject(json);
                            response.position = jSONObject.getInt("code");
                            response.selected = jSONObject.getBoolean("success");
                            response.label = jSONObject.optString("msg");
                        }
                        result = response;
                    } catch (JSONException e) {
                        builder.logger.w("MeltaVel_Sdk", "CheckTokenResponse convert from json Error!", e);
                    }
                    // A failed parse falls back to a fresh response, so the branch still reaches
                    // continueShare instead of stopping.
                    if (result == null) {
                        result = new CheckTokenResponse();
                    }
                    // On success the pending session holder becomes tokenState unchanged.
                    // Otherwise a copy is stored with its fifth field set to false, plus the
                    // server code and message. Both paths then call continueShare.
                    if (result.selected) {
                        builder.tokenState = req;
                        ShareManager.continueShare(builder);
                        return;
                    } else {
                        int position = result.position;
                        // Wrapping the label in an Exception and reading getMessage returns the
                        // same string, including when it is null.
                        String label = new Exception(result.label).getMessage();
                        builder.tokenState = new SessionHolder(req.first, req.second, req.third, req.fourth, false, position, label);
                        ShareManager.continueShare(builder);
                        return;
                    }
                }
                return;
            case 19:
                ModelHolder modelHolder2 = (ModelHolder) receiver;
                Exception exc = (Exception) argument;
                LbHolder lbHolder2 = modelHolder2.model;
                if (lbHolder2 != null) {
                    DualHolder holder2 = lbHolder2.lbHolder;
                    ShareManager builder2 = holder2.primary;
                    SessionHolder req2 = holder2.secondary;
                    String label2 = exc.getMessage();
                    // A transport failure is recorded like a rejected check, with the fixed code
                    // -10000001 and the exception's message, which may be null.
                    builder2.tokenState = new SessionHolder(req2.first, req2.second, req2.third, req2.fourth, false, -10000001, label2);
                    ShareManager.continueShare(holder2.primary);
                    return;
                }
                return;
            case 20:
                ShareManager shareManager = (ShareManager) receiver;
                String sessionId = (String) argument;
                MeltaVelCallback meltaVelCallback2 = shareManager.callback;
                // Success is reported only when a callback is set. Otherwise the session id is
                // dropped.
                if (meltaVelCallback2 != null) {
                    meltaVelCallback2.onSuccess(sessionId);
                    return;
                }
                return;
            case 21:
                com.hihonor.push.sdk.c.e((com.hihonor.push.sdk.c) receiver, (BaseExtensionService) argument);
                return;
            case 22:
                com.hihonor.ads.identifier.b.b((com.hihonor.ads.identifier.b) receiver, (IBinder) argument);
                return;
            case 23:
                com.talnobex.ixvovo.openadsdk.i.h.d.k((com.talnobex.ixvovo.openadsdk.i.h.d) receiver, (Application) argument);
                return;
            case 24:
                TrackerUploader trackerUploader = (TrackerUploader) receiver;
                TrackerRecord uploadItem = (TrackerRecord) argument;
                DecimalFormat decimalFormat = TrackerUploader.SIZE_FORMAT;
                // Calling getClass() throws early if the uploader is null.
                trackerUploader.getClass();
                // Single-element lists pass the one record through the client's list-based
                // convert. dataList carries the raw bytes, and itemList carries the record itself.
                ArrayList dataList = new ArrayList();
                ArrayList itemList = new ArrayList();
                byte[] data = uploadItem.data;
                dataList.add(data);
                itemList.add(uploadItem);
                final UploadResult result = trackerUploader.client.convert(dataList);
                // Logs a count of 1 and the size in kilobytes next to the result. For example,
                // 2560 bytes gives 2560 / 1024.0 = 2.5, which SIZE_FORMAT formats before "KB" is
                // appended.
                LogHelper.log("uploadData() count=%s length=%s \nresult=%s", 1, TrackerUploader.SIZE_FORMAT.format(data.length / 1024.0) + "KB", result);
                return;
            default:
                // Every unlisted kind lands here and casts its operands to com.dalrilor.fusion.xm
                // and EditText.
                com.dalrilor.fusion.xm.i((com.dalrilor.fusion.xm) receiver, (EditText) argument);
                return;
        }
    }
}

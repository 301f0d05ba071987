/*
 * Wraps one SDK NativeExpressADView for the ad framework. It hosts the view in a QYContainer
 * returned by getAdView and turns SDK and loader callbacks into numbered results sent to the
 * AdEventListener set with setAdEventListener. The loader calls onAdClicked, onAdExposed,
 * onAdClosed and the render methods. Video callbacks arrive directly, because the constructor
 * registers the wrapper as media listener for video ads. Bidding calls go through
 * InterstitialUtils and are skipped, or return 0, when there is no view. Download info takes two
 * steps: the download confirm callback captures the URL, and only then can fetchDownloadInfo
 * request it.
 */
package com.talnobex.qy.nativeexpress;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.core.api.AdView2;
import com.talnobex.qy.core.log.AdLogger;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.event.AdEvent;
import com.talnobex.qy.gdt.InterstitialUtils;
import com.talnobex.qy.gdt.download.DownloadConfirmHelper;
import com.talnobex.qy.gdt.download.DownloadParamParser;
import com.talnobex.qy.network.DownloadInfoRequest;
import com.talnobex.qy.network.ResponseCallback;
import com.talnobex.qy.widget.QYContainer;

import java.lang.reflect.Method;

import org.json.JSONObject;

import unnamed.AppUtils2;

public class NativeExpressAdWrapper implements AdView2, NativeExpressMediaListener {

    /**
     * SDK view owned by this wrapper. The loader matches wrappers by this field's toString, and
     * the null checks throughout let a wrapper with a null view still answer calls.
     */
    public NativeExpressADView adView;
    public AdRequest adData;
    public QYContainer container;
    public AdEventListener callback;

    /**
     * Set from the third argument of the download confirm callback; fetchDownloadInfo does nothing
     * while it is empty.
     */
    public String downloadUrl;
    /**
     * Body of the last successful download info response; it stays empty until one arrives.
     */
    public String apkInfo = "";
    public DownloadConfirmHelper downloadConfirm;

    @Override
    public void onVideoCached(NativeExpressADView adView) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView adView) {
        //开始打开视频详情页
        AdLogger.debug("#1 native express open video land page-->");
    }

    @Override
    public void onVideoPageClose(NativeExpressADView adView) {
        //视频详情页关闭
        AdLogger.debug("#1 native express close video land page-->");
    }

    @Override
    public void onVideoLoading(NativeExpressADView adView) {
        //视频开始加载
        AdLogger.debug("#1 native express video loading-->");
    }

    @Override
    public void onVideoReady(NativeExpressADView adView, long duration) {
        //视频地址加载成功，可以播放
        AdLogger.debug("#1 native express video ready-->");
        if (callback != null) {
            AppUtils2.sendResult(210, callback);
        }
    }


    @Override
    public void onVideoComplete(NativeExpressADView adView) {
        //视频播放结束
        AdLogger.debug("#1 native express video complete-->");
        if (callback != null) {
            AppUtils2.sendResult(206, callback);
        }
    }

    @Override
    public View getAdView() {
        // Returns the container, not the SDK view, so the caller holds the same host view that
        // onAdClosed empties and hides.
        return container;
    }

    @Override
    public int getECPM() {
        if (adView != null) {
            return InterstitialUtils.getEcpm(adView);
        }
        // Without a view, the price is 0.
        return 0;
    }

    @Override
    public void setBidECPM(int bidECPM) {
        if (adView != null) {
            InterstitialUtils.setBidEcpm(adView, bidECPM);
        }
    }

    public void onAdClicked() {
        AdLogger.debug("#1 native express click-->");
        if (callback != null) {
            AppUtils2.sendResult(105, callback);
        }
    }

    public void onAdLeftApplication() {
        AdLogger.info("#1 native express left app-->");
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        // The helper is stored in the field before attach so the callback can use it; each call
        // replaces any earlier helper.
        downloadConfirm = new DownloadConfirmHelper(new DownloadConfirmHelper.DownloadConfirmCallback() {
            @Override
            public void onInvoke(Method method, Object[] objects) {
                // objects[2] must be a String. It is parsed into downloadUrl before forwarding,
                // which is what lets fetchDownloadInfo work afterwards.
                downloadUrl = DownloadParamParser.parseUrl((String) objects[2]);
                if (downloadConfirm != null && listener != null) {
                    downloadConfirm.notifyConfirm(listener, objects);
                }
            }
        });
        // Hooks the helper onto the SDK view's setDownloadConfirmListener method by name.
        downloadConfirm.attach(adView, "setDownloadConfirmListener");
    }

    public void onAdClosed() {
        // The container is cleared and hidden only when it holds a child, so a repeated close just
        // resends result 106.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        AdLogger.debug("#1 native express close-->");
        if (callback != null) {
            AppUtils2.sendResult(106, callback);
        }
    }

    public void onAdRenderSuccess() {
        if (!InterstitialUtils.isDebugMode(adData)) {
            AdLogger.debug("#1 native express render success--> ");
        } else {
            AdLogger.info("#1 native express render success--> ");
        }
        if (callback != null) {
            AppUtils2.sendResult(109, callback);
        }
    }

    public void onAdRenderFail() {
        AdLogger.debug("#1 native express render fail--> ");
        if (callback != null) {
            // A render failure is sent as event 110 with error 50022 rather than through
            // sendResult, so the listener receives an error code.
            callback.onEvent(new AdEvent(110).setError(50022, "广告模板渲染失败").build());
        }
    }

    public void onAdExposed() {
        AdLogger.debug("#1 native express expose-->");
        if (callback != null) {
            // Exposure sends two results in order, 103 then 104, each behind its own null check.
            AppUtils2.sendResult(103, callback);
        }
        if (callback != null) {
            AppUtils2.sendResult(104, callback);
        }
    }

    @Override
    public void sendWinNotice(int width, int height) {
        if (adView != null) {
            InterstitialUtils.sendWinNotice(adView, width, height);
        }
    }

    @Override
    public void sendLossNotice(int w, int h, String placement) {
        if (adView != null) {
            InterstitialUtils.sendLossNotice(adView, w, h, placement);
        }
    }

    @Override
    public void setAdEventListener(AdEventListener l) {
        callback = l;
    }

    @Override
    public void fetchDownloadInfo(AdLoadEvent callback) {
        // Until the confirm callback has set downloadUrl, this only logs and returns, and the
        // AdLoadEvent receives nothing.
        if (TextUtils.isEmpty(downloadUrl)) {
            AdLogger.debug("Please call the 'fetchDownloadInfo' interface after the 'LxAppDownloadListener' callback!");
            return;
        }
        new DownloadInfoRequest().get(downloadUrl, new ResponseCallback<String>() {
            @Override
            public void onFailure(Throwable throwable, int code, String msg) {
                super.onFailure(throwable, code, msg);
                // On failure the callback still receives a JSON string with ret 1 and a message,
                // so both outcomes deliver text.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ret", 1);
                    jsonObject.put("msg", "no download apk info");
                } catch (Throwable ignored) {
                }
                if (callback != null) {
                    callback.downloadApkInfo(jsonObject.toString());
                }
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The raw response is kept in apkInfo before being handed on.
                apkInfo = response;
                if (callback != null) {
                    callback.downloadApkInfo(response);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Only the SDK view is destroyed; the container keeps whatever it holds.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
        AdLogger.debug("#1 native express video start-->");
        if (callback != null) {
            AppUtils2.sendResult(202, callback);
        }
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {
        AdLogger.debug("#1 native express video pause-->");
        if (callback != null) {
            AppUtils2.sendResult(204, callback);
        }
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
        AdLogger.debug("#1 native express video init-->");
    }


    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        AdLogger.debug("#1 native express video error-->" + adError.getErrorCode() + " msg->" + adError.getErrorMsg());
        if (callback != null) {
            // Video errors are passed on as event 207 carrying the SDK's code and message.
            callback.onEvent(new AdEvent(207).setError(adError.getErrorCode(), adError.getErrorMsg()).build());
        }
    }


    /**
     * data.getRequest() is kept as adData, which picks the log level in onAdRenderSuccess.
     */
    public NativeExpressAdWrapper(NativeExpressADView nativeExpressADView, Activity activity, AdRequest data) {
        this.adView = nativeExpressADView;
        this.adData = data.getRequest();
        container = new QYContainer(activity);
        // The new container is forced visible and emptied so it holds only this ad view.
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // The view is first detached from any earlier parent, because Android's addView throws
        // when the child already has a parent.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (adView != null && container != null) {
            container.addView(adView);
        }
        // pattern type 2 is a video ad
        if (adView != null && adView.getBoundData().getAdPatternType() == 2) {
            adView.setMediaListener(this);
        }
    }
}

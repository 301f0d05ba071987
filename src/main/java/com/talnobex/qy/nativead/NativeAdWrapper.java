/*
 * Adapts one NativeUnifiedADData from the com.qq.e SDK to the NativeAdItem interface. The
 * constructor hooks the SDK's ad callbacks and forwards them as numeric events to whatever
 * eventListener is set at the time they fire. getMediaView creates a MediaView whose attach-state
 * listener binds video playback once the view reaches a window, and bindView wraps the host view
 * in a NativeAdContainer inside a QYContainer before binding the ad to it. Download details need
 * two steps: downloadParam is filled by the callback installed in setDownloadConfirmListener, and
 * fetchDownloadInfo can only use it after that. After destroy, adData is null and most getters
 * return 0, "" or null.
 */
package com.talnobex.qy.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.event.AdEvent;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.core.api.AppInfo;
import com.talnobex.qy.core.api.BindOptions;
import com.talnobex.qy.core.api.NativeAdItem;
import com.talnobex.qy.core.bean.AppInfoBean;
import com.talnobex.qy.network.DownloadInfoRequest;
import com.talnobex.qy.network.ResponseCallback;
import com.talnobex.qy.widget.QYContainer;
import com.talnobex.qy.adapter.download.DownloadConfirmHelper;
import com.talnobex.qy.adapter.download.DownloadParamParser;
import com.talnobex.qy.adapter.InterstitialUtils;
import com.talnobex.qy.reflect.ReflectUtil;
import com.talnobex.qy.core.log.AdLogger;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils2;
import unnamed.Logger2;

public class NativeAdWrapper implements NativeAdItem {
    /**
     * This is nulled by destroy. Almost every method checks it first and falls back to a default,
     * so the wrapper stays callable after it has been destroyed.
     */
    public NativeUnifiedADData adData;
    public String downloadInfo = "";
    public AdEventListener eventListener;
    /**
     * Filled only by the download-confirm callback. fetchDownloadInfo refuses to run while it is
     * empty.
     */
    public String downloadParam;
    public NativeAdContainer adContainer;
    public FrameLayout.LayoutParams defaultLayoutParams;
    public MediaView mediaView;
    public QYContainer qyContainer;
    /**
     * Set only in onADExposed, and only when a listener is present there. With no listener set at
     * that moment, isExposed stays false.
     */
    public boolean exposed = false;
    public DownloadConfirmHelper downloadConfirmHelper;
    /**
     * Both playback options are read when bindMediaView builds the VideoOption. autoPlayMuted is
     * overwritten by each getMediaView call, and autoPlayPolicy is set through setVideoPolicy.
     */
    public boolean autoPlayMuted = true;
    public int autoPlayPolicy = 0;
    /**
     * One shared instance, so the exact object added in getMediaView can be removed again in
     * detach, destroy and a later getMediaView.
     */
    public final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            // Video is bound here rather than in getMediaView, so playback is tied to the view
            // actually being on screen.
            callBindMediaView(NativeAdWrapper.this, NativeAdWrapper.this.autoPlayMuted);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // The listener removes itself on detach. If the same MediaView is attached again, the
            // video is not rebound; a new getMediaView call is needed.
            if (NativeAdWrapper.this.mediaView != null) {
                NativeAdWrapper.this.mediaView.removeOnAttachStateChangeListener(getAttachStateListener(NativeAdWrapper.this));
                NativeAdWrapper.this.mediaView.removeAllViews();
                NativeAdWrapper.this.mediaView = null;
            }
        }
    };

    public NativeAdWrapper(NativeUnifiedADData nativeUnifiedADData) {
        this.adData = nativeUnifiedADData;
        // The callbacks read eventListener when they fire, not when this is registered, so a
        // listener set later through setAdEventListener still receives them.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (eventListener != null) {
                    // Each exposure first sends code 103 and then, after marking the ad exposed,
                    // code 104, both to the same listener.
                    AppUtils2.sendResult(103, eventListener);
                }
                if (NativeAdWrapper.this.eventListener != null) {
                    NativeAdWrapper.this.exposed = true;
                    AdLogger.debug("#1 native expose────────>");
                    AppUtils2.sendResult(104, NativeAdWrapper.this.eventListener);
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.debug("#1 native click────────>");
                if (eventListener != null) {
                    AppUtils2.sendResult(105, eventListener);
                }
            }

            @Override
            public void onADError(AdError adError) {
                AdLogger.debug("#1 native error────────>");
                if (eventListener != null) {
                    // SDK ad errors become event 108 carrying the SDK's code and message.
                    eventListener.onEvent(new AdEvent(108).setError(adError.getErrorCode(), adError.getErrorMsg()).build());
                }
            }

            @Override
            public void onADStatusChanged() {
                if (eventListener != null) {
                    AppUtils2.sendResult(111, eventListener);
                }
            }
        });
    }

    /**
     * Static accessors that the anonymous attach listener uses to reach the enclosing wrapper's
     * listener and bindMediaView.
     */
    public static View.OnAttachStateChangeListener getAttachStateListener(NativeAdWrapper nativeAdWrapper) {
        return nativeAdWrapper.attachStateListener;
    }

    public static void callBindMediaView(NativeAdWrapper nativeAdWrapper, boolean z) {
        nativeAdWrapper.bindMediaView(z);
    }

    /**
     * This does nothing when mediaView is null, for example after a detach or destroy has cleared
     * it.
     */
    private void bindMediaView(boolean z) {
        MediaView mediaView = this.mediaView;
        if (mediaView != null) {
            this.adData.bindMediaView(mediaView, new VideoOption.Builder().setAutoPlayMuted(z).setAutoPlayPolicy(this.autoPlayPolicy).build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    AdLogger.debug("#1 video init-->");
                }

                @Override
                public void onVideoLoading() {
                    AdLogger.debug("#1 video loading-->");
                }

                @Override
                public void onVideoReady() {
                    AdLogger.debug("#1 video ready-->");
                }

                @Override
                public void onVideoLoaded(int i) {
                    // The loaded value from the SDK is passed on as the value of event 210. Init,
                    // loading, ready and video-click callbacks are only logged.
                    AdLogger.debug("#1 video loaded-->" + i);
                    if (eventListener != null) {
                        eventListener.onEvent(new AdEvent(210).setValue(i).build());
                    }
                }

                @Override
                public void onVideoStart() {
                    AdLogger.debug("#1 video start-->");
                    if (eventListener != null) {
                        AppUtils2.sendResult(202, eventListener);
                    }
                }

                @Override
                public void onVideoPause() {
                    AdLogger.debug("#1 video pause-->");
                    if (eventListener != null) {
                        AppUtils2.sendResult(204, eventListener);
                    }
                }

                @Override
                public void onVideoResume() {
                    AdLogger.debug("#1 video resume-->");
                    if (eventListener != null) {
                        AppUtils2.sendResult(203, eventListener);
                    }
                }

                @Override
                public void onVideoStop() {
                    AdLogger.debug("#1 video stop-->");
                    if (eventListener != null) {
                        AppUtils2.sendResult(205, eventListener);
                    }
                }

                @Override
                public void onVideoCompleted() {
                    AdLogger.debug("#1 video complete-->");
                    if (eventListener != null) {
                        AppUtils2.sendResult(206, eventListener);
                    }
                }

                @Override
                public void onVideoClicked() {
                    AdLogger.debug("#1 video click-->");
                }

                @Override
                public void onVideoError(AdError adError) {
                    AdLogger.debug("#1 video error code->" + adError.getErrorCode() + " msg->" + adError.getErrorMsg());
                    if (eventListener != null) {
                        eventListener.onEvent(new AdEvent(207).setError(adError.getErrorCode(), adError.getErrorMsg()).build());
                    }
                }
            });
        }
    }

    /**
     * Returns the QYContainer that now holds the host view, or null when viewGroup is null. When
     * the host is a plain ViewGroup, it is removed from its parent, so the caller must put the
     * returned container in its place.
     */
    private View bindToContainer(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        if (viewGroup != null) {
            if (viewGroup instanceof QYContainer) {
                this.qyContainer = (QYContainer) viewGroup;
                // A QYContainer is reused as the outer container, and its first child decides
                // whether a new NativeAdContainer is needed.
                if (this.qyContainer.getChildCount() > 0) {
                    View childAt = this.qyContainer.getChildAt(0);
                    if (childAt instanceof NativeAdContainer) {
                        this.adContainer = (NativeAdContainer) childAt;
                    } else {
                        this.adContainer = new NativeAdContainer(viewGroup.getContext());
                        ((ViewGroup) childAt.getParent()).removeView(childAt);
                        this.adContainer.addView(childAt, new ViewGroup.LayoutParams(-1, -1));
                        // Index 0 keeps the wrapped content in the first slot, where a later bind
                        // of the same QYContainer finds the NativeAdContainer and reuses it.
                        this.qyContainer.addView(this.adContainer, 0, new ViewGroup.LayoutParams(-1, -1));
                    }
                }
            } else {
                // For any other ViewGroup a fresh pair is built: QYContainer > NativeAdContainer >
                // the host view, each level filling its parent.
                this.qyContainer = new QYContainer(viewGroup.getContext());
                this.adContainer = new NativeAdContainer(viewGroup.getContext());
                this.qyContainer.addView(this.adContainer, new ViewGroup.LayoutParams(-1, -1));
                if (viewGroup.getParent() != null) {
                    ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
                }
                this.adContainer.addView(viewGroup, new ViewGroup.LayoutParams(-1, -1));
            }
            // The context comes from the host view, and the caller's layoutParams and clickable
            // views are passed to the SDK as given.
            this.adData.bindAdToView(viewGroup.getContext(), this.adContainer, layoutParams, list);
            return this.qyContainer;
        }
        Logger2.error("the native bound view is null!");
        return null;
    }

    @Override
    public View bindView(ViewGroup viewGroup, List<View> list) {
        // Built once per wrapper from the first host view's display density and reused for later
        // binds. For example, density 3.0 gives 90 x 27 px.
        if (this.defaultLayoutParams == null) {
            float f = viewGroup.getContext().getResources().getDisplayMetrics().density;
            // 30 x 9 dp, placed bottom-right (gravity 85)
            this.defaultLayoutParams = new FrameLayout.LayoutParams((int) (30.0f * f), (int) (f * 9.0f));
            this.defaultLayoutParams.gravity = 85;
        }
        return bindToContainer(viewGroup, list, this.defaultLayoutParams);
    }

    @Override
    public View bindView(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        return bindToContainer(viewGroup, list, layoutParams);
    }

    @Override
    public View bindView(ViewGroup viewGroup, List<View> list, View view, FrameLayout.LayoutParams layoutParams, BindOptions bindOptions) {
        return bindToContainer(viewGroup, list, layoutParams);
    }

    @Override
    public void destroy() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        // The SDK object is destroyed before the reference is dropped. The MediaView's listener is
        // then removed so a later detach cannot touch this wrapper.
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.destroy();
            this.adData = null;
        }
        this.qyContainer = null;
        MediaView mediaView = this.mediaView;
        if (mediaView != null) {
            mediaView.removeOnAttachStateChangeListener(this.attachStateListener);
            this.mediaView.removeAllViews();
            this.mediaView = null;
        }
        this.adContainer = null;
    }

    @Override
    public void fetchDownloadInfo(AdLoadEvent adLoadEvent) {
        // downloadParam is only set by the callback from setDownloadConfirmListener, so calling
        // this earlier just logs and returns.
        if (TextUtils.isEmpty(this.downloadParam)) {
            AdLogger.debug("Please call the 'fetchDownloadInfo' interface after the 'LxAppDownloadListener' callback!");
            return;
        }
        new DownloadInfoRequest().get(this.downloadParam, new ResponseCallback<String>() {
            @Override
            public void onName(String str) {
                super.onName(str);
                // The raw response is kept in downloadInfo and also passed unchanged to the
                // caller.
                NativeAdWrapper.this.downloadInfo = str;
                if (adLoadEvent != null) {
                    adLoadEvent.downloadApkInfo(str);
                }
            }

            @Override
            public void onFailure(Throwable th, int i, String str) {
                super.onFailure(th, i, str);
                // On failure the caller still receives a JSON string, {"ret":1,"msg":"no download
                // apk info"}, so it always gets one downloadApkInfo call when adLoadEvent is not
                // null.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("ret", 1);
                    jSONObject.put("msg", "no download apk info");
                } catch (JSONException unused) {
                }
                if (adLoadEvent != null) {
                    adLoadEvent.downloadApkInfo(jSONObject.toString());
                }
            }
        });
    }

    @Override
    public AppInfo getAppInfo() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        // Non-app ads and destroyed wrappers yield null rather than an empty bean.
        if (nativeUnifiedADData == null || !nativeUnifiedADData.isAppAd()) {
            return null;
        }
        AppInfoBean appInfoBean = new AppInfoBean();
        try {
            Class<?> cls = this.adData.getClass();
            NativeUnifiedADData nativeUnifiedADData2 = this.adData;
            // getAppMiitInfo is looked up by name on the runtime class. If it returns null, the
            // bean is returned with every field left at its default.
            Object invokeMethod = ReflectUtil.invokeMethod(cls, nativeUnifiedADData2, "getAppMiitInfo");
            if (invokeMethod != null) {
                // The description is taken first, so it survives even if a later reflective call
                // fails.
                appInfoBean.description = getDesc();
                appInfoBean.appName = (String) ReflectUtil.invokeMethod(invokeMethod.getClass(), invokeMethod, "getAppName");
                appInfoBean.authorName = (String) ReflectUtil.invokeMethod(invokeMethod.getClass(), invokeMethod, "getAuthorName");
                appInfoBean.descriptionUrl = (String) ReflectUtil.invokeMethod(invokeMethod.getClass(), invokeMethod, "getDescriptionUrl");
                appInfoBean.versionName = (String) ReflectUtil.invokeMethod(invokeMethod.getClass(), invokeMethod, "getVersionName");
                appInfoBean.permissionsUrl = (String) ReflectUtil.invokeMethod(invokeMethod.getClass(), invokeMethod, "getPermissionsUrl");
                appInfoBean.packageSizeBytes = (Long) ReflectUtil.invokeMethod(invokeMethod.getClass(), invokeMethod, "getPackageSizeBytes");
                appInfoBean.privacyAgreement = (String) ReflectUtil.invokeMethod(invokeMethod.getClass(), invokeMethod, "getPrivacyAgreement");
            }
        } catch (Throwable unused) {
            // Any failure in the reflective chain, including a cast that does not match, falls
            // back to the title for both names. Fields filled before the failure keep their
            // values.
            appInfoBean.authorName = getTitle();
            appInfoBean.appName = getTitle();
        }
        return appInfoBean;
    }

    @Override
    public int getAppStatus() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            return nativeUnifiedADData.getAppStatus();
        }
        return 0;
    }

    @Override
    public int getCreativeType() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData == null) {
            return 0;
        }
        int adPatternType = nativeUnifiedADData.getAdPatternType();
        // Pattern type 2 maps to 8 when the picture is wider than tall and to 7 otherwise, and
        // type 3 maps to 3. Every other type maps to 5 or 4 by the same width test. For example,
        // 1280x720 of type 2 gives 8, and a 500x500 picture of type 2 gives 7 because a difference
        // of 0 is not greater than 0.
        if (adPatternType != 2) {
            if (adPatternType == 3) {
                return 3;
            }
            return this.adData.getPictureWidth() - this.adData.getPictureHeight() > 0 ? 5 : 4;
        }
        return this.adData.getPictureWidth() - this.adData.getPictureHeight() > 0 ? 8 : 7;
    }

    @Override
    public String getDesc() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        return nativeUnifiedADData != null ? nativeUnifiedADData.getDesc() : "";
    }

    @Override
    public int getECPM() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            return nativeUnifiedADData.getECPM();
        }
        return 0;
    }

    @Override
    public String getIconUrl() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            return nativeUnifiedADData.getIconUrl();
        }
        return "";
    }

    @Override
    public String getImgUrl() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData == null) {
            return "";
        }
        // For pattern type 3, the first entry of the image list is preferred when the list is not
        // empty. Otherwise the SDK's single image URL is used.
        if (nativeUnifiedADData.getAdPatternType() == 3 && this.adData.getImgList().size() > 0) {
            return this.adData.getImgList().get(0);
        }
        return this.adData.getImgUrl();
    }

    @Override
    public List<String> getImgList() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        return nativeUnifiedADData != null ? nativeUnifiedADData.getImgList() : null;
    }

    @Override
    public int getInteractionType() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData == null) {
            return 0;
        }
        // 1 for app ads and 0 for everything else, including a destroyed wrapper.
        return nativeUnifiedADData.isAppAd() ? 1 : 0;
    }

    @Override
    public View getMediaView(Context context) {
        return getMediaView(context, true);
    }

    @Override
    public View getMediaView(Context context, boolean z) {
        // Each call discards the previous MediaView: its listener is removed and its children are
        // cleared, so only the newest view ever gets video bound.
        MediaView mediaView = this.mediaView;
        if (mediaView != null) {
            mediaView.removeOnAttachStateChangeListener(this.attachStateListener);
            this.mediaView.removeAllViews();
            this.mediaView = null;
        }
        // When destroyed, no new view is made and null is returned after the old one has been
        // cleared. The muted flag is stored for the bind that happens on attach.
        if (this.adData != null) {
            this.autoPlayMuted = z;
            this.mediaView = new MediaView(context);
            this.mediaView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            this.mediaView.addOnAttachStateChangeListener(this.attachStateListener);
        }
        return this.mediaView;
    }

    @Override
    public String getPackageName() {
        return "";
    }

    @Override
    public int getPictureHeight() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            return nativeUnifiedADData.getPictureHeight();
        }
        return 0;
    }

    @Override
    public int getPictureWidth() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            return nativeUnifiedADData.getPictureWidth();
        }
        return 0;
    }

    @Override
    public int getProgress() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            return nativeUnifiedADData.getProgress();
        }
        return 0;
    }

    @Override
    public String getTitle() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        return nativeUnifiedADData != null ? nativeUnifiedADData.getTitle() : "";
    }

    @Override
    public int getVideoCurrentPosition() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            return nativeUnifiedADData.getVideoCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getVideoDuration() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            return nativeUnifiedADData.getVideoDuration();
        }
        return 0;
    }

    @Override
    public boolean isExposed() {
        return this.exposed;
    }

    @Override
    public void pauseDownload() {
        try {
            // getDeclaredMethod finds only methods declared on the runtime class itself. Lookup or
            // invoke failures are printed, and so is the NullPointerException raised after
            // destroy.
            this.adData.getClass().getDeclaredMethod("pauseAppDownload", new Class[0]).invoke(this.adData, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseVideo() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.pauseVideo();
        }
    }

    @Override
    public void resume() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.resume();
        }
    }

    @Override
    public void resumeDownload() {
        try {
            // The same reflective lookup as pauseDownload, so the same limits apply.
            this.adData.getClass().getDeclaredMethod("resumeAppDownload", new Class[0]).invoke(this.adData, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumeVideo() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.resumeVideo();
        }
    }

    @Override
    public void setAdEventListener(AdEventListener adEventListener) {
        this.eventListener = adEventListener;
    }

    @Override
    public void setBidECPM(int i) {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            // Both bid and dimension calls go through InterstitialUtils, and only while the SDK
            // object still exists.
            InterstitialUtils.setBidECPM(nativeUnifiedADData, i);
        }
    }

    @Override
    public void setDimensions(int i, int i2) {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            InterstitialUtils.setDimensions(nativeUnifiedADData, i, i2);
        }
    }

    @Override
    public void setDimensions(int i, int i2, String str) {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            InterstitialUtils.setDimensions(nativeUnifiedADData, i, i2, str);
        }
    }

    @Override
    public void setDownloadConfirmListener(final AdEventListener adEventListener) {
        // The helper is assigned before register is called, so the callback's null check finds it
        // when it fires.
        this.downloadConfirmHelper = new DownloadConfirmHelper(new DownloadConfirmHelper.DownloadConfirmCallback() {
            @Override
            public void onConfirm(Method method, final Object[] objArr) {
                // The third SDK argument is parsed into downloadParam even when no listener was
                // given, which lets fetchDownloadInfo work afterwards.
                NativeAdWrapper.this.downloadParam = DownloadParamParser.parse((String) objArr[2]);
                if (NativeAdWrapper.this.downloadConfirmHelper != null && adEventListener != null) {
                    NativeAdWrapper.this.downloadConfirmHelper.handle(adEventListener, objArr);
                }
            }
        });
        // The helper is registered against the SDK object under the method name
        // setDownloadConfirmListener.
        this.downloadConfirmHelper.register(this.adData, "setDownloadConfirmListener");
    }

    @Override
    public void setVideoMute(boolean z) {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.setVideoMute(z);
        }
    }

    public void setVideoPolicy(int i) {
        // Values outside 0..2 are reset to 0. For example, 5 or -1 becomes 0, while 2 is kept.
        if (i < 0 || i > 2) {
            i = 0;
        }
        this.autoPlayPolicy = i;
    }

    @Override
    public void setVolume(int i) {
    }

    @Override
    public void startVideo() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.startVideo();
        }
    }

    @Override
    public void stopVideo() {
        NativeUnifiedADData nativeUnifiedADData = this.adData;
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.stopVideo();
        }
    }
}

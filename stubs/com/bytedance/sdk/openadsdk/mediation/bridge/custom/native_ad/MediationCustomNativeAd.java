// Stand-in for the Pangle/CSJ mediation SDK (not served by any registry): a custom network's native ad as the mediation layer sees it.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;

import java.util.Map;
import java.util.function.Function;

public abstract class MediationCustomNativeAd {
    private boolean expressAd;
    private String title;
    private String description;
    private String iconUrl;
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    private int adImageMode;
    private String actionText;
    private int interactionType;
    private double biddingPrice;
    private String source;
    private MediationNativeAdAppInfo nativeAdAppInfo;
    private int videoWidth;
    private int videoHeight;
    private Map<String, Object> mediaExtraInfo;
    private boolean shown;
    private boolean clicked;
    private boolean rendered;

    /** The mediation layer's channel for events and queries; none is attached in this build. */
    public Function<SparseArray, Object> eventBridge;

    public boolean isExpressAd() {
        return expressAd;
    }

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getAdImageMode() {
        return adImageMode;
    }

    public void setAdImageMode(int adImageMode) {
        this.adImageMode = adImageMode;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    public void setBiddingPrice(double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setMediaExtraInfo(Map<String, Object> mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    /** The view of an express (network-rendered) ad; none by default. */
    public View getExpressView() {
        return null;
    }

    /** The media view of a self-rendered ad; none by default. */
    public View getAdView() {
        return null;
    }

    /** Binds the ad to the container and its click, creative and direct-download views. */
    public void registerContainer(ViewGroup container, java.util.List clickViews, java.util.List creativeViews,
                                  java.util.List directDownloadViews) {
    }

    public MediationNativeAdAppInfo getNativeAdAppInfo() {
        return nativeAdAppInfo;
    }

    public void setNativeAdAppInfo(MediationNativeAdAppInfo nativeAdAppInfo) {
        this.nativeAdAppInfo = nativeAdAppInfo;
    }

    public void registerView(Activity activity, ViewGroup container, java.util.List<View> clickViews,
                             java.util.List<View> creativeViews, java.util.List<View> directDownloadViews,
                             MediationViewBinder viewBinder) {
    }

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return MediationConstant.AdIsReadyStatus.ADN_NO_READY_API;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void render() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public final void callAdShow() {
        shown = true;
    }

    public final void callAdClick() {
        clicked = true;
    }

    public final void callRenderSuccess(float width, float height) {
        rendered = true;
    }

    public final void callRenderFail(View view, int code, String message) {
        rendered = false;
    }

    // Download and video progress notices for the mediation layer (talnobex/adapter/NativeAdAdapter); none is
    // attached in this build, so they go nowhere.
    public final void callOnDownloadActive(long totalBytes, long currBytes) {
    }

    public final void callOnDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    public final void callOnDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    public final void callOnDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    public final void callVideoProgressUpdate(long current, long duration) {
    }

    public final void callVideoStart() {
    }

    public final void callVideoCompleted() {
    }

    public final void callVideoError(int code, String message) {
    }
}

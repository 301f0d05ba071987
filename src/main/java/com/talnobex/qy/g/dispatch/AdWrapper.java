/*
 * Wraps one ad item so that all of its events pass through this wrapper's handleResult before
 * anything reaches the outside callback. Most other calls are forwarded to the item. Binding a
 * view creates one AdBiddingImpl and attaches the returned QYContainer to it. Later event codes
 * then drive that helper (payload sending, win, loss, release), and the other codes are relayed
 * with AppUtils2.sendResult. When occlusionCheck is 1, an ExposureChecker handler polls the
 * container's visible percentage once a second after event 104. The container, checkCount,
 * exposureHandler and destroyed fields are shared between the wrapper and that checker.
 */
package com.talnobex.qy.g.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorradex.ad.AdAdapter;
import com.talnobex.qy.bid.AdBiddingImpl;
import com.talnobex.qy.core.api.AdBidding;
import com.talnobex.qy.core.api.AdItem;
import com.talnobex.qy.core.api.AdLoadEvent;
import com.talnobex.qy.core.api.AdMaterial;
import com.talnobex.qy.core.api.AdViewOptions;
import com.talnobex.qy.core.model.AdEvent;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.talnobex.qy.core.price.PriceUtils;
import com.talnobex.qy.core.report.ErrorReporter;
import com.talnobex.qy.factory.SketchArgs;
import com.talnobex.qy.w.QYContainer;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AppUtils2;
import unnamed.ComposeUtils;

/**
 * 广告包装器，负责统一的竞价处理以及曝光检测
 */
public class AdWrapper implements AdItem, AdEventListener {
    /**
     * Set to null by destroy(); from then on isDestroyed() answers from the destroyed flag instead
     * of the item.
     */
    public AdItem ad;
    public AdEventListener callback;
    public AdRequest adConfig;
    public ExposureChecker exposureHandler;
    /**
     * Number of occlusion checks that ended without a report; ExposureChecker stops rescheduling
     * once it reaches 10.
     */
    public int checkCount = 0;
    /**
     * Set only when the payload built for event 104 is not sent; it is read only after ad has been
     * nulled.
     */
    public boolean destroyed = false;
    /**
     * Shared by every bindView overload: the three- and five-argument versions overwrite it, and
     * the two-argument version reuses whatever was stored last.
     */
    public FrameLayout.LayoutParams layoutParams;
    public QYContainer container;
    public AdBidding viewHelper;
    /**
     * A value of 1 turns on the helper's direct mode; it is kept so that a helper created by a
     * later bind gets the same setting.
     */
    public int displayMode;

    /**
     * Works on config.copy() rather than on the passed request, and stores an AdAdapter's data in
     * adapterData. The final setCallback(this) routes the item's events into handleResult.
     */
    public AdWrapper(AdRequest config, AdItem ad) {
        this.ad = ad;
        this.adConfig = config.copy();
        if (this.ad instanceof AdAdapter) {
            this.adConfig.adapterData = ((AdAdapter) this.ad).data;
        }
        this.ad.setCallback(this);
    }

    @Override
    public void resume() {
        ad.resume();
    }

    @Override
    public int getAdFormat() {
        return ad.getAdFormat();
    }

    /**
     * Does nothing for adType 1 unless isDestroyed() already reports true. Otherwise it releases
     * the item, cancels any queued occlusion check (what 100) and destroys the helper.
     */
    @Override
    public void destroy() {
        // 类型为 1 的广告仅在已销毁时才释放
        if (null != adConfig && adConfig.adType == 1) {
            if (!isDestroyed()) return;
        }
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        if (exposureHandler != null) {
            exposureHandler.removeMessages(100);
        }

        if (null != viewHelper) {
            viewHelper.destroy();
        }
    }

    /**
     * Source 1 returns the item's raw eCPM. Otherwise getPriceType decides: type 2 converts the
     * configured price, type 3 converts the item's eCPM, and any other type gives 0. A null config
     * or item, or any Throwable, also yields 0.
     */
    @Override
    public int getECPM() {
        try {
            if (adConfig != null && ad != null) {
                if (adConfig.source == 1) return ad.getECPM();
                int type = PriceUtils.getPriceType(adConfig);
                switch (type) {
                    case 2:
                        return PriceUtils.toBidPrice(adConfig, adConfig.price);
                    case 3:
                        return PriceUtils.toBidPrice(adConfig, ad.getECPM());
                    default:
                        return 0;
                }
            }
            return 0;
        } catch (Throwable exception) {
            return 0;
        }
    }

    @Override
    public String getIconUrl() {
        return ad == null ? "" : ad.getIconUrl();
    }

    @Override
    public List<String> getImgList() {
        return ad.getImgList();
    }

    @Override
    public String getImgUrl() {
        return ad == null ? "" : ad.getImgUrl();
    }

    @Override
    public int getInteractionType() {
        return ad == null ? 0 : ad.getInteractionType();
    }

    @Override
    public int getProgress() {
        return ad.getProgress();
    }

    @Override
    public String getTitle() {
        return ad == null ? "" : ad.getTitle();
    }

    @Override
    public int getVideoCurrentPosition() {
        return ad.getVideoCurrentPosition();
    }

    @Override
    public int getVideoDuration() {
        return ad.getVideoDuration();
    }

    @Override
    public String getDescription() {
        return ad == null ? "" : ad.getDescription();
    }

    @Override
    public int getMaterialType() {
        return ad == null ? 0 : ad.getMaterialType();
    }

    @Override
    public AdMaterial getMaterial() {
        return ad.getMaterial();
    }

    @Override
    public boolean isDestroyed() {
        return ad != null ? ad.isDestroyed() : destroyed;
    }

    @Override
    public String getButtonText() {
        // A non-empty titleOverride in the config replaces the item's own button text.
        if (null != adConfig && !TextUtils.isEmpty(adConfig.titleOverride)) {
            return adConfig.titleOverride;
        }
        return ad.getButtonText();
    }

    @Override
    public void pauseDownload() {
        ad.pauseDownload();
    }

    @Override
    public void resumeDownload() {
        ad.resumeDownload();
    }

    @Override
    public void setBidECPM(int price) {
        if (ad != null) ad.setBidECPM(price);
    }

    @Override
    public void setVideoMute(boolean isMute) {
        ad.setVideoMute(isMute);
    }

    @Override
    public View getMediaView(Context context) {
        return ad.getMediaView(context);
    }

    @Override
    public View getMediaView(Context context, boolean mute) {
        return ad.getMediaView(context, mute);
    }

    @Override
    public void play() {
        ad.play();
    }

    @Override
    public void stop() {
        ad.stop();
    }

    @Override
    public int getPlayState() {
        return ad.getPlayState();
    }

    @Override
    public int getAppStatus() {
        return ad.getAppStatus();
    }

    @Override
    public void render() {
        ad.render();
    }

    @Override
    public void reportExposure() {
        ad.reportExposure();
    }

    @Override
    public void setSize(int width, int height) {
        if (ad != null) {
            ad.setSize(width, height);
        }
    }

    @Override
    public void setSizeWithTag(int width, int height, String tag) {
        if (ad != null) {
            ad.setSizeWithTag(width, height, tag);
        }
    }

    @Override
    public void setListener(AdEventListener listener) {
        ad.setListener(listener);
    }

    /**
     * The default parameters are built only on the first call: 30×9 dp anchored bottom-right. For
     * example, a density of 3.0 gives 90×27 px.
     */
    @Override
    public View bindView(ViewGroup container, List<View> clickView) {
        if (layoutParams == null) {
            Context context = container.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            layoutParams = new FrameLayout.LayoutParams((int) (30 * density), (int) (9 * density));
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        }
        // The item must return a QYContainer, otherwise the cast throws ClassCastException.
        this.container = (QYContainer) bindView(container, clickView, layoutParams);
        return this.container;
    }

    @Override
    public View bindView(ViewGroup container, List<View> clickView, FrameLayout.LayoutParams flp) {
        layoutParams = flp;
        this.container = (QYContainer) ad.bindView(container, clickView, layoutParams);
        //这里进行统一的竞价处理
        if (viewHelper == null) {
            // The helper is created on the first bind only; later binds reuse it and attach the
            // new container.
            viewHelper = new AdBiddingImpl(container.getContext(), 1, adConfig);
        }
        // Direct mode is reapplied on every bind, so a setDisplayMode call made before binding
        // still takes effect.
        viewHelper.setDirectMode(displayMode == 1);
        viewHelper.bindContainer(this.container);
        return this.container;
    }

    @Override
    public View bindView(ViewGroup container, List<View> clickView, View view, FrameLayout.LayoutParams flp, AdViewOptions options) {
        this.layoutParams = flp;
        this.container = (QYContainer) ad.bindView(container, clickView, view, layoutParams, options);
        //这里进行统一的竞价处理
        if (viewHelper == null) {
            // Same bidding setup as the three-argument overload, applied to the container built
            // with the extra view and options.
            viewHelper = new AdBiddingImpl(container.getContext(), 1, adConfig);
        }
        viewHelper.setDirectMode(displayMode == 1);
        viewHelper.bindContainer(this.container);
        return this.container;
    }

    @Override
    public void setDisplayMode(int mode) {
        // Stored for helpers created later, and pushed to an existing helper at once.
        displayMode = mode;
        if (viewHelper != null) {
            viewHelper.setDirectMode(mode == 1);
        }
    }

    @Override
    public void setCallback(AdEventListener callback) {
        // This only replaces the outward listener; the wrapped item keeps reporting to this
        // wrapper.
        this.callback = callback;
    }

    @Override
    public void setLoadListener(AdLoadEvent event) {
        this.ad.setLoadListener(event);
    }

    @Override
    public void handleResult(AdResponse response) {
        if (response == null) return;
        switch (response.getCode()) {
            case 206:
                // The helper hears about code 206 even when the relay below is suppressed.
                if (viewHelper != null) viewHelper.onShow();
                // 来源 1 且关闭模式为 3 时不转发该回调
                if (adConfig.source == 1 && adConfig.closeMode == 3) {
                    break;
                }
                if (callback != null) AppUtils2.sendResult(206, callback);
                break;
            case 202:
                if (callback != null) AppUtils2.sendResult(202, callback);
                break;
            case 203:
                if (callback != null) AppUtils2.sendResult(203, callback);
                break;
            case 204:
                if (callback != null) AppUtils2.sendResult(204, callback);
                break;
            case 205:
                if (callback != null) AppUtils2.sendResult(205, callback);
                break;
            case 207:
                if (callback != null) AppUtils2.sendResult(207, callback);
                break;
            case 104:
                if (null == viewHelper) return;
                // The payload gets the item's raw eCPM twice plus this wrapper's converted
                // getECPM(), and the bid price is written to the item before sending. If
                // sendPayload reports failure, code 104 is relayed and the destroyed flag is set.
                int ecpm = ad == null ? 0 : ad.getECPM();
                String payload = viewHelper.buildPayload(ad, ecpm, ecpm, getECPM());
                applyBidPrice();
                if (!viewHelper.sendPayload(payload)) {
                    AppUtils2.sendResult(104, callback);
                    destroyed = true;
                }

                // The checker is created lazily, only when occlusionCheck is 1. The hasMessages
                // guard keeps a repeated 104 from starting a second polling chain. The first check
                // runs one second later.
                if (exposureHandler == null && adConfig != null && adConfig.occlusionCheck == 1) {
                    exposureHandler = new ExposureChecker(this);
                }
                if (exposureHandler != null && !exposureHandler.hasMessages(100)) {
                    exposureHandler.sendEmptyMessageDelayed(100, 1000L);
                }
                break;
            case 103:
                if (null == viewHelper) return;
                viewHelper.notifyWin();
                break;
            case 105:
                if (null == viewHelper) return;
                String path = viewHelper.buildLossPayload(ad);
                // Code 105 is passed on only when the loss payload could not be sent.
                if (!viewHelper.sendLossPayload(path)) {
                    AppUtils2.sendResult(105, callback);
                }
                break;
            case 111:
                if (callback != null) AppUtils2.sendResult(111, callback);
                break;
            case 210:
                if (callback != null) AppUtils2.sendResult(210, callback);
                break;
            case 106:
                if (null == viewHelper) return;
                viewHelper.release();
                break;
            case 108:
                if (null == callback) return;
                // Code 108 is rebuilt as a fresh AdEvent carrying the response's error rather than
                // sent through sendResult.
                callback.handleResult(new AdEvent.AdEventFactory(108).setError(response.getError()).build());
                break;
            default:
                break;
        }
    }

    private void reportOcclusion(int visiblePercent) {
        // Reports only once a container has been bound; the visible percentage goes into the
        // message text under code 40041.
        if (null != adConfig && container != null) {
            new ErrorReporter(adConfig.slotId, "", 40041, ComposeUtils.concatInt(visiblePercent, "视图遮挡:")).report();
        }
    }

    private void applyBidPrice() {
        // Converts the item's raw eCPM with the one-argument toBidPrice and writes it back to the
        // item, only when the config is in bidding mode.
        if (PriceUtils.isBidding(adConfig) && ad != null) {
            int price = PriceUtils.toBidPrice(ad.getECPM());
            ad.setBidECPM(price);
        }
    }

    /**
     * Created on the thread that handled event 104, and uses that thread's Looper. It holds the
     * wrapper weakly, so queued messages do not keep a discarded wrapper alive.
     */
    public static class ExposureChecker extends Handler {
        public WeakReference<AdWrapper> ownerRef;

        public ExposureChecker(AdWrapper owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                AdWrapper owner = ownerRef == null ? null : ownerRef.get();
                if (owner == null) return;
                // 每秒检查一次视图遮挡，最多 10 次
                if (msg.what == 100 && owner.checkCount < 10) {
                    if (null != owner.container) {
                        int visiblePercent = SketchArgs.getVisiblePercent(owner.container);
                        if (visiblePercent > 40 && visiblePercent < 101) {
                            owner.reportOcclusion(visiblePercent);
                            return;
                        }
                    }

                    owner.checkCount++;
                    if (owner.exposureHandler != null && owner.checkCount < 10) {
                        owner.exposureHandler.sendEmptyMessageDelayed(100, 1000L);
                    }
                }
            } catch (Exception | Error ignored) {
            }
        }
    }
}

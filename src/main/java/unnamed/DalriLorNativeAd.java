/*
 * Copies a DalriLor native response into the mediation custom-ad fields at construction, and
 * bridges view binding, readiness and lifecycle calls to the DalriLor ad object. The constructor
 * may set a bidding price, fills in text, image mode and app info, and swallows any failure.
 * registerView moves the host container's children into the DalriLor view container and puts that
 * container back into the host. It then posts the click and image views for later handling.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dalrilor.fusion.NativeUnifiedAd;
import com.dalrilor.fusion.NativeUnifiedAdResponse;
import com.dalrilor.fusion.model.UnifiedAdDownloadAppInfo;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Adapts a DalriLor native ad response to the shared native-ad fields.
 */
public final class DalriLorNativeAd extends MediationCustomNativeAd {
    public final NativeUnifiedAdResponse adResponse;
    public final NativeUnifiedAd nativeAd;

    public DalriLorNativeAd(NativeUnifiedAd nativeUnifiedAd, NativeUnifiedAdResponse adResponse) {
        super();
        // Both fields are assigned before the try block, so they are set even if a later setter
        // throws.
        this.nativeAd = nativeUnifiedAd;
        this.adResponse = adResponse;
        try {
            boolean isWap;
            // eventBridge comes from the base class. When it is absent or answers null, isWap
            // stays false and no bidding price is set.
            if(eventBridge != null) {
                SparseArray params = new SparseArray();
                params.put(-99999987, 8110);
                params.put(-99999985, Boolean.class);
                Boolean result = (Boolean)eventBridge.apply(params);
                if(result != null) {
                    isWap = result;
                }
                else {
                    isWap = false;
                }
            }
            else {
                isWap = false;
            }

            if(isWap) {
                double ecpm = nativeUnifiedAd.getECPM();
                // A negative eCPM is clamped to zero: -3.0 becomes 0, while 12.5 is kept.
                this.setBiddingPrice(ecpm < 0 ? 0 : ecpm);
            }
            this.setExpressAd(false);
            this.setActionText(adResponse.getActionText());
            this.setDescription(adResponse.getDescription());
            this.setIconUrl(adResponse.getIconUrl());
            this.setTitle(adResponse.getTitle());
            this.setInteractionType(-1);
            if(adResponse.isVideo()) {
                this.setAdImageMode(5);
            }
            else {
                this.setAdImageMode(3);
                this.setImageUrl(adResponse.getImageUrl());
            }

            UnifiedAdDownloadAppInfo appInfo = adResponse.getDownloadAppInfo();
            this.setNativeAdAppInfo(new DalriLorAppDownloadInfo(appInfo));
            this.setSource("DalriLor");
        }
        catch(Throwable throwable) {
            // Any setter after the one that fails is left unapplied, but the constructor still
            // returns normally.
            throwable.printStackTrace();
        }
    }

    public final View getMediaView() {
        if(!this.adResponse.isVideo()) {
            // Non-video ads throw here, since throw null raises NullPointerException, so callers
            // must check isVideo first.
            throw null;
        }

        View videoView = this.adResponse.getVideoView();
        return videoView;
    }

    @Override
    public final void registerView(Activity activity, ViewGroup adContainer, List clickViews, List imageViews, List otherViews, MediationViewBinder viewBinder) {
        try {
            // Without a host container or a DalriLor container nothing is moved or posted.
            if(adContainer == null) {
                return;
            }

            ViewGroup dalriLorContainer = this.adResponse.getViewContainer();
            if(dalriLorContainer == null) {
                return;
            }

            // The DalriLor container is taken off any earlier parent first, because addView would
            // throw if it still had one.
            if(dalriLorContainer.getParent() != null) {
                ViewParent parent = dalriLorContainer.getParent();
                if(parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(dalriLorContainer);
                }
            }

            // Click views come first, then image views; null or empty lists are skipped.
            List listeners = CollectionsKt.createListBuilder();
            if(clickViews != null && !clickViews.isEmpty()) {
                listeners.addAll(clickViews);
            }

            if(imageViews != null && !imageViews.isEmpty()) {
                listeners.addAll(imageViews);
            }

            List views = CollectionsKt.build(listeners);
            try {
                // move the existing children into the DalriLor container
                if(adContainer.getChildCount() > 0) {
                    // Index 0 is taken each time until the host is empty, which keeps the
                    // children's order and their own layout params. Removal must come before
                    // addView because a view can have only one parent.
                    while(adContainer.getChildCount() > 0) {
                        View childAt = adContainer.getChildAt(0);
                        ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                        adContainer.removeView(childAt);
                        dalriLorContainer.addView(childAt, layoutParams);
                    }

                    // Added only when the host had children. -1 is MATCH_PARENT, so the container
                    // fills the host; an empty host never receives the DalriLor container.
                    adContainer.addView(dalriLorContainer, new FrameLayout.LayoutParams(-1, -1));
                }
            }
            catch(Exception e) {
                // A failure while moving views is only logged, and the post below still runs.
                e.printStackTrace();
            }

            // The merged view list goes to a DispatchRunnable of kind 15, queued on the
            // container's message queue instead of run now.
            dalriLorContainer.post(new DispatchRunnable(this, views, (byte)15));
        }
        catch(Throwable ignored) {
        }
    }

    @Override
    public final MediationConstant.AdIsReadyStatus isReadyCondition() {
        return this.nativeAd.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_EXPIRED;
    }

    @Override
    public final void onDestroy() {
        this.nativeAd.destroy();
    }

    @Override
    public final void onResume() {
        this.nativeAd.resume();
    }
}

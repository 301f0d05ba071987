/*
 * Splash variant for shake ads. On top of the base widgets, it places a shake widget near the
 * bottom of the container and swaps the title to a shake tip. A detected shake runs handleShake2,
 * which goes down the same click path as a tap, so the countdown controller still hears about a
 * click only once.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.splash.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.common.NativeAdImpl;
import com.talnobex.ixvovo.openadsdk.report.ExposeManager;
import com.talnobex.ixvovo.openadsdk.report.click.ClickStrategyUtil;
import com.talnobex.ixvovo.openadsdk.shake.ShakeListener;
import com.talnobex.ixvovo.openadsdk.shake.ShakeSplashView;
import com.talnobex.ixvovo.openadsdk.text.AdTextHelper;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import unnamed.ViewUtils2;

/**
 * Splash AdView for shake interaction
 */
public class SplashShakeAdView extends SplashAdView {

    public ShakeSplashView shakeView;

    /**
     * Handed to the shake widget through bindAdInfo. Each onShakePerformed call goes to
     * handleShake2.
     */
    public final ShakeListener shakeListener = new ShakeListener() {
        @Override
        public void onShakePerformed() {
            handleShake2();
        }
    };

    public SplashShakeAdView(Context context, com.talnobex.ixvovo.openadsdk.template.rendering.splash.SplashContainerView adView,
                             AdSlot adSlot, INativeAd nativeAd) {
        super(context, adView, adSlot, nativeAd);
    }

    @Override
    public void setupSubViews() {
        super.setupSubViews();

        // The click message area is forced visible so its tip shows alongside the shake widget.
        if (getClickMessageContainer() != null) {
            getClickMessageContainer().setVisibility(View.VISIBLE);
        }

        shakeView = new ShakeSplashView(context);
        shakeView.setNativeAd(nativeAd);
        shakeView.setShakeInfo(AdUtils.getShakeInfo(nativeAd));
        // The widget is centred horizontally at the bottom and lifted by 120 dp, converted to
        // pixels for the screen density.
        FrameLayout.LayoutParams shakeLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        shakeLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        shakeLp.bottomMargin = (int) ViewUtils2.dpToPx(context, 120f);
        shakeView.setVisibility(View.VISIBLE);
        // Not clickable itself, so the widget does not take taps meant for the click areas set up
        // by the base class.
        shakeView.setClickable(false);
        shakeView.bindAdInfo(shakeListener, true);

        adView.addView(shakeView, shakeLp);

        // Overwrites the click tip set by super.setupSubViews with the shake tip prefix plus the
        // same action text.
        String shakeTip = context.getResources().getString(R.string.fanti_ad_splash_shake_tips_pre)
                + AdTextHelper.getActionText((NativeAdImpl) nativeAd, context);
        mTitle.setText(shakeTip);
    }

    private void handleShake2() {
        // Shakes are ignored entirely when the ad has shake disabled. The cast requires a
        // NativeAdImpl.
        if (((NativeAdImpl) nativeAd).isShakeDisabled()) {
            return;
        }
        if (interactionListener != null) {
            interactionListener.onAdShake();
        }
        // The click type is set to SHAKE before the s_click event is reported and notifyViewClick
        // runs. notifyViewClick still acts only on the first click of any kind.
        ClickStrategyUtil.setClickType(ClickStrategyUtil.ClickType.SHAKE, nativeAd);
        ExposeManager.getInstance().reportEvent((NativeAdImpl) nativeAd, "s_click");
        notifyViewClick();
        setClickEnabled(true);
    }
}

/*
 * Builds a push-style download card from the ad data and the component's config values. A tap on
 * the CTA or a slide on the card both end the same way. onCreateView inflates the layout, fills
 * the icon, title and description, and wires the CTA touch listener and the card-wide slide
 * handler. handleTouch and handleSlide both count the interaction, send cta_click and then
 * interaction_complete to the callback, and hide the card. The configured position sets the top
 * margin and the slide direction of both animations.
 */
package com.talnobex.ixvovo.openadsdk.component.impl;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.component.DynamicComponent;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.interaction.util.TouchJumpHelper;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import com.talnobex.ixvovo.openadsdk.util.TrackingParams;
import com.talnobex.ixvovo.openadsdk.util.ViewUtils;

/**
 * 12005 推送样式下载组件
 */
public class PushComponent extends DynamicComponent {

    public ImageView appIconView;
    public TextView appNameView;
    public TextView appDescView;
    public TextView ctaView;

    @Override
    public View onCreateView(ViewGroup container) {
        View view = inflateLayout(R.layout.fanti_component_12005);
        if (view == null) {
            SdkLogger.logError("Component12005", "onCreateView failed: inflateLayout returned null");
            return null;
        }

        appIconView = view.findViewById(R.id.iv_app_icon);
        appNameView = view.findViewById(R.id.tv_app_name);
        appDescView = view.findViewById(R.id.tv_app_desc);
        ctaView = view.findViewById(R.id.tv_cta);

        // With no ad or config, the inflated view is returned with its children found but no text,
        // image or listener bound.
        if (adInfo == null || componentInfo == null) {
            SdkLogger.logError("Component12005", "onCreateView failed: adInfo or config is null");
            return view;
        }

        ViewUtils.setRoundCornerOutline(appIconView, 10.0f);
        loadImageWithFallback(adInfo.getAdLogoUrl(), appIconView, "https://gw.alicdn.com/imgextra/i4/O1CN01rF9BU01MctoSx5Sri_!!6000000001456-2-tps-560-502.png");

        String shakeData = AdUtils.getLongerTextOrDefault(adInfo);
        String nativeTitle = AdUtils.getShorterText(adInfo);
        // The title is chosen in this order: the shorter ad text, the longer ad text, the
        // default_title config value, then empty. For example, an empty shorter text and a longer
        // text of "Foo" gives "Foo".
        String title = TextUtils.isEmpty(nativeTitle) ? TextUtils.isEmpty(shakeData) ? componentInfo.getDataValue("default_title") != null ? componentInfo.getDataValue("default_title") : "" : shakeData : nativeTitle;
        if (appNameView != null) {
            appNameView.setText(title);
        }

        if (appDescView != null) {
            boolean hasTitleAndSubtitle = !TextUtils.isEmpty(adInfo.getTitle()) && !TextUtils.isEmpty(adInfo.getSubtitle());
            // The longer text is used as the description only when it is non-empty and the ad has
            // both a title and a subtitle. With a title but an empty subtitle, default_desc is
            // shown, and a missing default_desc shows empty text.
            String adDesc = TextUtils.isEmpty(shakeData) || !hasTitleAndSubtitle ? componentInfo.getDataValue("default_desc") : shakeData;
            appDescView.setText(adDesc != null ? adDesc : "");
        }

        // Without a cta_text value, the CTA keeps its layout text and gets no touch listener, so
        // the card-wide slide is the only interaction wired here.
        if (ctaView != null && componentInfo.getDataValue("cta_text") != null) {
            ctaView.setText(componentInfo.getDataValue("cta_text"));
            ctaView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return handleTouch(v, event);
                }
            });
        }

        TouchJumpHelper.setupTouchJump(view, adInfo, () -> handleSlide());

        SdkLogger.logDebug("Component12005", "onCreateView success, componentId: "
                + componentInfo.getComponentId());
        return view;
    }

    private boolean handleTouch(View v, MotionEvent event) {
        // Touch coordinates are stored for every CTA event, measured against the CTA's current
        // size, before the action is checked.
        TrackingParams.putTouchParams(adInfo.getViewExtras(), event, ctaView.getWidth(), ctaView.getHeight());
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            incrementCount("comp_push_click");
            reportEvent("comp_push_click");
            if (callback != null && componentInfo != null) {
                callback.onEnd(buildEvent("cta_click"));
                callback.onEnd(buildEvent("interaction_complete"));
            }
            hide();
            return false;
        }
        // Returning true for down and move events keeps the gesture routed to this listener so the
        // up event arrives. The up event itself returns false once the card is hidden.
        return true;
    }

    /**
     * 滑动交互处理
     */
    private void handleSlide() {
        incrementCount("comp_push_slide");
        // A slide is reported under the tap's comp_push_click event but counted under its own
        // comp_push_slide key.
        reportEvent("comp_push_click");
        if (callback != null && componentInfo != null) {
            callback.onEnd(buildEvent("cta_click"));
            callback.onEnd(buildEvent("interaction_complete"));
        }
        hide();
    }

    @Override
    public FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = super.createLayoutParams();
        String position = componentInfo != null ? componentInfo.getPosition() : null;
        if ("top".equals(position) && getContext() != null) {
            // 52 dp is converted to pixels with rounding. For example, density 2.75 gives 143 +
            // 0.5 = 143.5, which truncates to 143 px.
            int topMargin = (int) (52 * getContext().getResources().getDisplayMetrics().density + 0.5f);
            params.topMargin = topMargin;
        }
        return params;
    }

    @Override
    public Animation createEnterAnimation() {
        String position = componentInfo != null ? componentInfo.getPosition() : null;
        // bottom：从下向上进入；top：从上方向下进入
        float fromYDelta = "bottom".equals(position) ? 1.0f : -1.0f;
        android.view.animation.TranslateAnimation anim =
                new android.view.animation.TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, fromYDelta,
                        Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(280);
        anim.setInterpolator(new DecelerateInterpolator(2.5f));
        return anim;
    }

    @Override
    public Animation createExitAnimation() {
        String position = componentInfo != null ? componentInfo.getPosition() : null;
        // bottom：向下滑出；top：向上滑出
        float toYDelta = "bottom".equals(position) ? 1.0f : -1.0f;
        android.view.animation.TranslateAnimation anim =
                new android.view.animation.TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, toYDelta);
        anim.setDuration(180);
        anim.setInterpolator(new AccelerateInterpolator(2.0f));
        anim.setFillAfter(true);
        return anim;
    }

    @Override
    public void onComponentShown() {
        reportEvent("comp_push_expose");
    }
}

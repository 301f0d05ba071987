/*
 * Shows a reward popup with an app icon, a title, an app name, a description and a call-to-action
 * button, plus a looping finger-press animation. onCreateView fills the views from adInfo and
 * componentInfo and wires the controls: the close icon hides the popup, CTA touches go to
 * handleTouch, and a slide on popupContent goes to onSlideComplete. Both interaction paths report
 * an event, send "cta_click" to the callback and hide the popup unless "app_stay_s" has a value.
 * onComponentShown starts the loop, in which startPressAnimation and startRippleAnimation schedule
 * each other through postDelayed and share animatorSet and animationCancelled. cancelAnimations
 * stops the loop and resets the views; destroy calls it, and so does each restart.
 */
package com.talnobex.ixvovo.openadsdk.component.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.interaction.util.TouchJumpHelper;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.component.DynamicComponent;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import com.talnobex.ixvovo.openadsdk.util.DensityUtils;
import com.talnobex.ixvovo.openadsdk.util.TrackingParams;
import com.talnobex.ixvovo.openadsdk.util.ViewUtils;

public class FingerGuideComponent extends DynamicComponent {

    public ImageView closeView;
    public TextView titleView;
    public TextView ctaView;
    public View popupContent;
    public ImageView fingerGuideView;
    public View rippleView;
    public ImageView appIconView;
    public TextView appNameView;
    public TextView descView;
    /**
     * Holds only the set that is running now. Each step replaces it, so cancelAnimations can stop
     * whichever step is live.
     */
    public AnimatorSet animatorSet;
    /**
     * Checked at the start of each step and in each end listener, so a step that is already queued
     * does nothing once the loop is cancelled.
     */
    public boolean animationCancelled = false;
    /**
     * The step runnables are kept as fields so that the same objects given to postDelayed can be
     * passed to removeCallbacks. A new method reference made at each call would be a different
     * object, and removeCallbacks could not remove it.
     */
    private final Runnable rippleStep = this::startRippleAnimation;
    private final Runnable pressStep = this::startPressAnimation;

    /**
     * Replaces every "{reward_seconds}" with getRewardSeconds() and colours the first one.
     * Example: title "Watch {reward_seconds}s", reward "15": idx is 6, the text becomes "Watch
     * 15s", and the span covers 6..8, which is "15". A null title gives "". A title with no
     * placeholder comes back as a plain string with no span.
     */
    private CharSequence buildRewardText(String title) {
        if (title == null) return "";
        String rewardSecondsStr = getRewardSeconds();
        String placeholder = "{reward_seconds}";
        int idx = title.indexOf(placeholder);
        String formattedTitle = title.replace(placeholder, rewardSecondsStr);
        if (idx >= 0) {
            SpannableString ss = new SpannableString(formattedTitle);
            // The span starts at the placeholder's index in the original title, which is where the
            // inserted value begins. Its length is that of the value, not of the placeholder.
            ss.setSpan(new ForegroundColorSpan(0xFFFF0000), idx, idx + rewardSecondsStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }
        return formattedTitle;
    }

    @Override
    public View onCreateView(ViewGroup container) {
        // Returns null when inflation fails, and no fields are set. The later methods check each
        // field for null before using it.
        View view = inflateLayout(R.layout.fanti_component_12002);
        if (view == null) {
            SdkLogger.logError("Component12002", "onCreateView failed: inflateLayout returned null");
            return null;
        }
        popupContent = view.findViewById(R.id.fl_popup_content);
        appIconView = view.findViewById(R.id.iv_app_icon);
        closeView = view.findViewById(R.id.iv_close);
        titleView = view.findViewById(R.id.tv_title);
        appNameView = view.findViewById(R.id.tv_app_name);
        descView = view.findViewById(R.id.tv_desc);
        ctaView = view.findViewById(R.id.tv_cta);
        fingerGuideView = view.findViewById(R.id.iv_finger_guide);
        rippleView = view.findViewById(R.id.v_finger_ripple);
        // The views are found but never filled here. The popup is returned with no listeners and
        // no slide handling.
        if (adInfo == null || componentInfo == null) {
            SdkLogger.logError("Component12002", "onCreateView failed: adInfo or config is null");
            return view;
        }

        if (appIconView != null) {
            ViewUtils.setCircleOutline(appIconView);
            loadImageWithFallback(adInfo.getAdLogoUrl(),
                    appIconView,
                    "https://gw.alicdn.com/imgextra/i4/O1CN01rF9BU01MctoSx5Sri_!!6000000001456-2-tps-560-502.png");
        }
        if (fingerGuideView != null) {
            loadImage("https://gw.alicdn.com/imgextra/i4/O1CN01VZyxIu1G8JffY4r3h_!!6000000000577-2-tps-300-260.png", fingerGuideView);
        }
        if (titleView != null) {
            titleView.setText(buildRewardText(componentInfo.getDataValue("title")));
            // Fake bold is applied unless DensityUtils.shouldSkipFakeBold returns true.
            if (!DensityUtils.shouldSkipFakeBold()) {
                titleView.getPaint().setFakeBoldText(true);
            }
        }
        String shakeText = AdUtils.getLongerTextOrDefault(adInfo);
        String appNameText = AdUtils.getShorterText(adInfo);
        String defaultDesc = componentInfo.getDataValue("default_title");
        // Fallback order: getShorterText, then getLongerTextOrDefault, then "default_title", then "". The empty
        // string at the end means the view is never given null.
        String resolvedAppName = TextUtils.isEmpty(appNameText)
                ? (TextUtils.isEmpty(shakeText) ? (defaultDesc != null ? defaultDesc : "") : shakeText)
                : appNameText;
        if (appNameView != null) appNameView.setText(resolvedAppName);
        if (descView != null) {
            boolean hasTitleAndSubtitle = !TextUtils.isEmpty(adInfo.getTitle()) &&
                    !TextUtils.isEmpty(adInfo.getSubtitle());
            // The description shows getLongerTextOrDefault only when it is non-empty and the ad has both a
            // title and a subtitle. Otherwise "default_desc" is used.
            String displayText = (TextUtils.isEmpty(shakeText) || !hasTitleAndSubtitle)
                    ? componentInfo.getDataValue("default_desc")
                    : shakeText;
            descView.setText(displayText);
        }
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }
        if (ctaView != null) {
            ctaView.setText(componentInfo.getDataValue("cta_text"));
            // The touch listener gets every event of the gesture, not just a completed click, so
            // handleTouch can record the touch position.
            ctaView.setOnTouchListener(this::handleTouch);
        }

        // Sets up a second route to the same outcome as a CTA tap: a slide on popupContent leads
        // to onSlideComplete.
        TouchJumpHelper.setupTouchJump(popupContent, adInfo, this::onSlideComplete);

        SdkLogger.logDebug("Component12002", "onCreateView success, componentId: " + componentInfo.getComponentId());
        return view;
    }

    /**
     * Writes the touch data and the CTA size into the view extras for each event, so the last
     * values written come from the up event. It returns true on the other actions so the view
     * keeps getting the gesture. On ACTION_UP it counts and reports the click, notifies the
     * callback, returns false, and hides the popup only when "app_stay_s" is null or empty.
     */
    private boolean handleTouch(View touchView, MotionEvent event) {
        TrackingParams.putTouchParams(adInfo.getViewExtras(), event, ctaView.getWidth(), ctaView.getHeight());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            incrementCount("comp_guide_click");
            reportEvent("comp_guide_click");
            if (callback != null && componentInfo != null) {
                callback.onEnd(buildEvent("cta_click"));
            }
            String appStayS = componentInfo != null ? componentInfo.getDataValue("app_stay_s") : null;
            if (appStayS == null || appStayS.isEmpty()) {
                hide();
            }
            return false;
        }
        return true;
    }

    /**
     * Counts under "comp_guide_slide" but reports "comp_guide_click", the same event a CTA tap
     * reports.
     */
    private void onSlideComplete() {
        incrementCount("comp_guide_slide");
        reportEvent("comp_guide_click");
        if (callback != null && componentInfo != null) {
            callback.onEnd(buildEvent("cta_click"));
        }
        String appStayS = componentInfo != null ? componentInfo.getDataValue("app_stay_s") : null;
        if (appStayS == null || appStayS.isEmpty()) {
            hide();
        }
    }

    /**
     * 手指按压动画：1→0.85 缩小模拟按下，完成后在下沉位置触发波纹
     */
    private void startPressAnimation() {
        if (animationCancelled || fingerGuideView == null || rippleView == null) return;

        // The ripple stays hidden while the finger presses down.
        rippleView.setAlpha(0f);

        ObjectAnimator pressScaleX = ObjectAnimator.ofFloat(fingerGuideView, "scaleX", 1f, 0.85f);
        ObjectAnimator pressScaleY = ObjectAnimator.ofFloat(fingerGuideView, "scaleY", 1f, 0.85f);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(pressScaleX, pressScaleY);
        // The finger shrinks over 220 ms. After that comes a 200 ms pause before the ripple. A
        // full cycle is 220 + 200 + 380 + 500 = 1300 ms.
        animatorSet.setDuration(220);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationCancelled || fingerGuideView == null || rippleView == null) return;
                fingerGuideView.postDelayed(rippleStep, 200);
            }
        });
        animatorSet.start();
    }

    /**
     * 波纹动画：手指回弹，波纹从中心扩散并淡出，结束后返回按压循环
     */
    private void startRippleAnimation() {
        if (animationCancelled || fingerGuideView == null || rippleView == null) return;

        // The ripple is reset to half size and hidden, so every cycle starts from the same state
        // whatever the last one left.
        rippleView.setScaleX(0.5f);
        rippleView.setScaleY(0.5f);
        rippleView.setAlpha(0f);

        ObjectAnimator fingerHoldX = ObjectAnimator.ofFloat(fingerGuideView, "scaleX", 0.85f, 1f);
        ObjectAnimator fingerHoldY = ObjectAnimator.ofFloat(fingerGuideView, "scaleY", 0.85f, 1f);

        ObjectAnimator rippleScaleX = ObjectAnimator.ofFloat(rippleView, "scaleX", 0.5f, 1f);
        ObjectAnimator rippleScaleY = ObjectAnimator.ofFloat(rippleView, "scaleY", 0.5f, 1f);
        // The alpha uses keyframes 0, 1, 0, so the ripple is most visible halfway through its
        // animated fraction and invisible at both ends.
        ObjectAnimator rippleAlpha = ObjectAnimator.ofFloat(rippleView, "alpha", 0f, 1f, 0f);

        animatorSet = new AnimatorSet();
        // The finger grows back from 0.85 to 1 while the ripple grows from 0.5 to 1. Both run on
        // the same 380 ms timeline.
        animatorSet.playTogether(fingerHoldX, fingerHoldY, rippleScaleX, rippleScaleY, rippleAlpha);
        animatorSet.setDuration(380);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationCancelled || fingerGuideView == null) return;
                // 稍作停留后回到按压状态，形成连续押压循环
                fingerGuideView.postDelayed(pressStep, 500);
            }
        });
        animatorSet.start();
    }

    /**
     * The old loop is cancelled first, so a second call does not leave two loops running. The flag
     * must be cleared after the cancel, because cancelAnimations sets it. Otherwise
     * startPressAnimation would return at once.
     */
    private void restartAnimations() {
        if (fingerGuideView == null || rippleView == null) return;
        cancelAnimations();
        animationCancelled = false;
        startPressAnimation();
    }

    private void cancelAnimations() {
        // The flag is set before anything else, so any step that is posted or finishing sees the
        // cancellation.
        animationCancelled = true;
        if (animatorSet != null) {
            // The listeners are removed before cancel, because cancel calls onAnimationEnd.
            // Without this, the end listener would post the next step.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        if (fingerGuideView != null) {
            fingerGuideView.removeCallbacks(rippleStep);
            fingerGuideView.removeCallbacks(pressStep);
            // Both views go back to their rest state: full size, with the ripple hidden. This is
            // the state a restart expects.
            fingerGuideView.setScaleX(1f);
            fingerGuideView.setScaleY(1f);
        }
        if (rippleView != null) {
            rippleView.setScaleX(1f);
            rippleView.setScaleY(1f);
            rippleView.setAlpha(0f);
        }
    }

    @Override
    public void destroy() {
        // The loop is stopped before super.destroy, so no posted step runs on a destroyed
        // component.
        cancelAnimations();
        super.destroy();
    }

    @Override
    public void onDataUpdated() {
        // The title is rebuilt between computeRemainingSeconds and tryCompleteCountdown on each
        // data update.
        computeRemainingSeconds();
        if (titleView != null && componentInfo != null) {
            titleView.setText(buildRewardText(componentInfo.getDataValue("title")));
        }
        tryCompleteCountdown();
    }

    @Override
    public void onComponentShown() {
        reportEvent("comp_guide_expose");
        // The animation starts, or starts again, each time the component is shown.
        restartAnimations();
    }
}

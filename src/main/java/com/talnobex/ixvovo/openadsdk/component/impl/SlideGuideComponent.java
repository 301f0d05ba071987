/*
 * Shows a slide-guide popup with an app icon, decoration and gift images, a title, an app name, a
 * description, a tip and a call-to-action button. onCreateView fills these from adInfo and
 * componentInfo and wires the controls: close hides the popup, CTA touches go to handleTouch, and
 * a slide on popupContent goes to onSlideComplete. Both paths count, report "comp_guide_click",
 * send "cta_click" to the callback and hide the popup unless "app_stay_s" has a value.
 * onComponentShown only reports the exposure, and onDataUpdated formats the title again.
 */
package com.talnobex.ixvovo.openadsdk.component.impl;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.interaction.util.TouchJumpHelper;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.component.DynamicComponent;
import com.talnobex.ixvovo.openadsdk.util.AdUtils;
import com.talnobex.ixvovo.openadsdk.util.TrackingParams;
import com.talnobex.ixvovo.openadsdk.util.ViewUtils;

public class SlideGuideComponent extends DynamicComponent {

    public ImageView closeView;
    public TextView titleView;
    public TextView ctaView;
    public TextView tipView;
    public View popupContent;
    public ImageView appIconView;
    public TextView appNameView;
    public TextView descView;

    @Override
    public View onCreateView(ViewGroup container) {
        View view = inflateLayout(R.layout.fanti_component_12001);
        if (view == null) {
            SdkLogger.logError("Component12001", "onCreateView failed: inflateLayout returned null");
            return null;
        }
        popupContent = view.findViewById(R.id.fl_popup_content);
        appIconView = view.findViewById(R.id.iv_app_icon);
        closeView = view.findViewById(R.id.iv_close);
        titleView = view.findViewById(R.id.tv_title);
        appNameView = view.findViewById(R.id.tv_app_name);
        descView = view.findViewById(R.id.tv_desc);
        ctaView = view.findViewById(R.id.tv_cta);
        tipView = view.findViewById(R.id.tv_tip);
        // With no ad or no config, the views are returned unfilled and without listeners or slide
        // handling.
        if (adInfo == null || componentInfo == null) {
            SdkLogger.logError("Component12001", "onCreateView failed: adInfo or config is null");
            return view;
        }
        // The icon is clipped to rounded corners with radius 10.
        ViewUtils.setRoundCornerOutline(appIconView, 10.0f);
        loadImageWithFallback(adInfo.getAdLogoUrl(),
                appIconView,
                "https://gw.alicdn.com/imgextra/i4/O1CN01rF9BU01MctoSx5Sri_!!6000000001456-2-tps-560-502.png");

        // The decoration and gift images are looked up inline, with no fields and no null checks.
        loadImage("https://gw.alicdn.com/imgextra/i3/O1CN01Bb1NZg1FJ1JOZAIOF_!!6000000000465-2-tps-1237-1002.png", (ImageView) view.findViewById(R.id.iv_decoration));
        loadImage("https://gw.alicdn.com/imgextra/i4/O1CN01rF9BU01MctoSx5Sri_!!6000000001456-2-tps-560-502.png", (ImageView) view.findViewById(R.id.iv_gift));

        if (titleView != null) {
            titleView.setText(formatText(componentInfo.getDataValue("title")));
            titleView.getPaint().setFakeBoldText(true);
        }

        // getLongerTextOrDefault goes into appName and getShorterText into appDesc. The rest of the method relies
        // on this swap, so renaming either variable alone changes what each view shows.
        String appName = AdUtils.getLongerTextOrDefault(adInfo);
        String appDesc = AdUtils.getShorterText(adInfo);
        // Fallback order for the app-name view: getShorterText, then getLongerTextOrDefault, then "default_title".
        if (TextUtils.isEmpty(appDesc)) {
            appDesc = !TextUtils.isEmpty(appName) ? appName : componentInfo.getDataValue("default_title");
        }
        // There is no "" fallback here. If "default_title" is also absent, the view gets whatever
        // getDataValue returns.
        if (appNameView != null) appNameView.setText(appDesc);
        if (descView != null) {
            boolean hasTitleAndSubtitle = !TextUtils.isEmpty(adInfo.getTitle()) &&
                    !TextUtils.isEmpty(adInfo.getSubtitle());

            // The description shows appName, which is the getLongerTextOrDefault value, only when
            // it is non-empty and the ad has both a title and a subtitle. Otherwise it shows
            // "default_desc".
            String displayText = (TextUtils.isEmpty(appName) || !hasTitleAndSubtitle)
                    ? componentInfo.getDataValue("default_desc")
                    : appName;

            descView.setText(displayText);
        }

        if (ctaView != null) {
            ctaView.setText(componentInfo.getDataValue("cta_text"));
            ctaView.setOnTouchListener(this::handleTouch);
        }

        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }

        if (tipView != null) {
            tipView.setText(componentInfo.getDataValue("tip_text"));
        }

        // A slide on popupContent leads to onSlideComplete, a second route to the same outcome as
        // a CTA tap.
        TouchJumpHelper.setupTouchJump(popupContent, adInfo, this::onSlideComplete);

        SdkLogger.logDebug("Component12001", "onCreateView success, componentId: " + componentInfo.getComponentId());
        return view;
    }

    /**
     * Writes the touch data for each event and returns true until ACTION_UP so the gesture keeps
     * arriving. On the up event it counts and reports the click, notifies the callback, and hides
     * the popup only when "app_stay_s" is null or empty.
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

    private void onSlideComplete() {
        // A slide counts under "comp_guide_slide" but reports the same "comp_guide_click" event as
        // a tap.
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

    @Override
    public void onDataUpdated() {
        // The title is formatted again between computeRemainingSeconds and tryCompleteCountdown.
        computeRemainingSeconds();
        if (titleView != null && componentInfo != null) {
            titleView.setText(formatText(componentInfo.getDataValue("title")));
        }
        tryCompleteCountdown();
    }

    @Override
    public void onComponentShown() {
        // Unlike the finger-guide popup, showing this one starts no animation.
        reportEvent("comp_guide_expose");
    }
}

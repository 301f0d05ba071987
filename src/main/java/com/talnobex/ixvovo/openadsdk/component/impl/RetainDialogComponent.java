/*
 * Shows a retain dialog with a title, confirm and cancel buttons, and a close icon, with texts
 * taken from componentInfo. A confirm touch records the touch position, counts and reports
 * "comp_retain_confirm" and sends "cta_click" to the callback. It then hides the dialog unless
 * "app_stay_s" has a value. Cancel counts "comp_retain_cancel", sends "ad_close" and always hides.
 * Close only hides and sends nothing. onDataUpdated refreshes the title through formatText.
 */
package com.talnobex.ixvovo.openadsdk.component.impl;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.component.DynamicComponent;
import com.talnobex.ixvovo.openadsdk.util.TrackingParams;

public class RetainDialogComponent extends DynamicComponent {

    public ImageView closeView;
    public TextView titleView;
    public TextView confirmView;
    public TextView cancelView;

    @Override
    public View onCreateView(ViewGroup container) {
        View view = inflateLayout(R.layout.fanti_component_12003);
        if (view == null) {
            SdkLogger.logError("Component12003", "onCreateView failed: inflateLayout returned null");
            return null;
        }
        closeView = view.findViewById(R.id.iv_close);
        titleView = view.findViewById(R.id.tv_title);
        confirmView = view.findViewById(R.id.tv_confirm);
        cancelView = view.findViewById(R.id.tv_cancel);
        // With no ad or no config, the views are returned unfilled and without listeners.
        if (adInfo == null || componentInfo == null) {
            SdkLogger.logError("Component12003", "onCreateView failed: adInfo or config is null");
            return view;
        }

        if (titleView != null) {
            titleView.setText(formatText(componentInfo.getDataValue("title")));
            // This component sets fake bold on the title with no DensityUtils check.
            titleView.getPaint().setFakeBoldText(true);
        }
        if (confirmView != null) {
            confirmView.setText(componentInfo.getDataValue("confirm_text"));
            confirmView.getPaint().setFakeBoldText(true);
            confirmView.setOnTouchListener(this::handleTouch);
        }
        if (cancelView != null) {
            cancelView.setText(componentInfo.getDataValue("cancel_text"));
            cancelView.getPaint().setFakeBoldText(true);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel is the only path here that ends with "ad_close". The callback gets it
                    // before the dialog hides.
                    incrementCount("comp_retain_cancel");
                    if (callback != null && componentInfo != null) {
                        callback.onEnd(buildEvent("ad_close"));
                    }
                    hide();
                }
            });
        }
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
        }

        SdkLogger.logDebug("Component12003", "onCreateView success, componentId: " + componentInfo.getComponentId());
        return view;
    }

    /**
     * Returns true until ACTION_UP so the button keeps getting the gesture. The touch data is
     * recorded with the confirm button's size on every event.
     */
    private boolean handleTouch(View touchView, MotionEvent event) {
        TrackingParams.putTouchParams(adInfo.getViewExtras(), event, confirmView.getWidth(), confirmView.getHeight());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            incrementCount("comp_retain_confirm");
            reportEvent("comp_retain_confirm");
            if (callback != null && componentInfo != null) {
                callback.onEnd(buildEvent("cta_click"));
            }
            String appStayS = componentInfo != null ? componentInfo.getDataValue("app_stay_s") : null;
            // TextUtils.isEmpty treats null and "" alike. The dialog stays open only when
            // "app_stay_s" holds a value.
            if (TextUtils.isEmpty(appStayS)) {
                hide();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onDataUpdated() {
        // computeRemainingSeconds runs before the title is formatted again, and
        // tryCompleteCountdown runs last.
        computeRemainingSeconds();
        if (titleView != null && componentInfo != null) {
            titleView.setText(formatText(componentInfo.getDataValue("title")));
        }
        tryCompleteCountdown();
    }

    @Override
    public void onComponentShown() {
        reportEvent("comp_retain_expose");
    }
}

/*
 * Builds a retention dialog whose title, confirm and cancel texts come from the component config,
 * and sends each of its three buttons to a different outcome. Confirm counts, reports and sends
 * cta_click. Cancel counts, sends ad_close and closes. Close only counts and closes. The title
 * goes through formatRewardText at creation and on every onDataUpdated call, so the seconds it
 * shows follow data updates.
 */
package com.talnobex.ixvovo.openadsdk.component.impl;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.component.DynamicComponent;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.util.TrackingParams;

/**
 * 12004 挽留弹窗组件：标题 + 确认按钮 + 取消按钮 + 关闭按钮
 */
public class RetainComponent extends DynamicComponent {

    public ImageView closeView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView confirmView;
    public TextView cancelView;

    @Override
    public View onCreateView(ViewGroup container) {
        View view = inflateLayout(R.layout.fanti_component_12004);
        if (view == null) {
            SdkLogger.logError("Component12004", "onCreateView failed: inflateLayout returned null");
            return null;
        }

        closeView = view.findViewById(R.id.iv_close);
        titleView = view.findViewById(R.id.tv_title);
        subtitleView = view.findViewById(R.id.tv_subtitle);
        confirmView = view.findViewById(R.id.tv_confirm);
        cancelView = view.findViewById(R.id.tv_cancel);

        // With no ad or config, the view is returned with its children found but no text or
        // listener bound.
        if (adInfo == null || componentInfo == null) {
            SdkLogger.logError("Component12004", "onCreateView failed: adInfo or config is null");
            return view;
        }

        // 标题：文案模板中 {reward_seconds} 替换为剩余秒数
        if (titleView != null) {
            titleView.setText(formatRewardText(componentInfo.getDataValue("title")));
        }

        // 确认按钮（CTA）
        if (confirmView != null) {
            confirmView.setText(componentInfo.getDataValue("confirm_text"));
            confirmView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touch coordinates are recorded for each confirm event, measured against the
                    // button's current size.
                    TrackingParams.putTouchParams(adInfo.getViewExtras(), event, confirmView.getWidth(), confirmView.getHeight());
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        incrementCount("comp_retain_confirm");
                        reportEvent("comp_retain_confirm");
                        if (callback != null && componentInfo != null) {
                            callback.onEnd(buildEvent("cta_click"));
                        }
                        // 未配置 app_stay_s 时直接关闭
                        if (TextUtils.isEmpty(componentInfo != null ? componentInfo.getDataValue("app_stay_s") : null)) {
                            hide();
                        }
                        return false;
                    }
                    // Consuming down and move events keeps the gesture routed here so the up event
                    // arrives. The up event itself returns false.
                    return true;
                }
            });
        }

        // 取消按钮
        if (cancelView != null) {
            cancelView.setText(componentInfo.getDataValue("cancel_text"));
            // Cancel counts and sends ad_close but reports no event, unlike confirm.
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    incrementCount("comp_retain_cancel");
                    if (callback != null && componentInfo != null) {
                        callback.onEnd(buildEvent("ad_close"));
                    }
                    hide();
                }
            });
        }

        // 关闭按钮
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    incrementCount("comp_retain_close");
                    hide();
                }
            });
        }

        SdkLogger.logDebug("Component12004", "onCreateView success, componentId: "
                + componentInfo.getComponentId());
        return view;
    }

    /**
     * 格式化承接文案：将 {reward_seconds} 替换为剩余秒数，并对替换后的文字进行变色突出
     */
    private CharSequence formatRewardText(String template) {
        // A null template gives empty text.
        if (template == null) return "";
        String seconds = getRewardSeconds();
        // The index is taken from the original template, so only the first placeholder is colored,
        // although every occurrence is replaced. For example, "Stay {reward_seconds}s" with
        // seconds "5" becomes "Stay 5s", with the "5" at index 5 in red.
        int placeholderIndex = template.indexOf("{reward_seconds}");
        String replaced = template.replace("{reward_seconds}", seconds);
        if (placeholderIndex >= 0) {
            SpannableString span = new SpannableString(replaced);
            span.setSpan(new ForegroundColorSpan(Color.RED), placeholderIndex,
                    placeholderIndex + seconds.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
        return replaced;
    }

    @Override
    public void onDataUpdated() {
        // Seconds are recomputed before the title is re-rendered, and tryCompleteCountdown runs
        // only after the new text is set.
        computeRemainingSeconds();
        if (titleView != null && componentInfo != null) {
            titleView.setText(formatRewardText(componentInfo.getDataValue("title")));
        }
        tryCompleteCountdown();
    }

    @Override
    public void onComponentShown() {
        reportEvent("comp_retain_expose");
    }
}

/*
 * Opens a registration popup for an ad and forwards the user's choice. matches registers a
 * listener under adId with PopupHelper before calling TTDelegateActivity.g, then reports success
 * at once without waiting for a choice. Each listener method passes the choice to the bound
 * popupListener and then reports the event name bound for that choice.
 */
package com.adsdk.action;

import android.content.Context;
import android.text.TextUtils;

import com.lorradex.model2.AdData;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.lorradex.filter.Filter;
import com.adsdk.popup.PopupHelper;
import com.adsdk.callback.ActionCallback;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.lorradex.meta.Metadata2;
import com.adsdk.event.EventParamBuilder;

import java.util.HashMap;
import java.util.Map;

@Metadata2(id = {0, 1, 71, 20})
@Bindable
public class RegistrationPopupAction implements Filter {

    @FieldBinding(scope = "ALL", key = "material_meta")
    public AdData materialMeta;
    @FieldBinding(scope = "ALL", key = "ad_id")
    public String adId;
    @FieldBinding(scope = "ALL", key = "app_manage_model")
    public String appManageModel;
    @FieldBinding(scope = "ALL", key = "context")
    public Context appContext;

    @FieldBinding(scope = "ALL", key = "confirm_event")
    public String confirmEvent;
    @FieldBinding(scope = "ALL", key = "cancel_event")
    public String cancelEvent;
    @FieldBinding(scope = "ALL", key = "deny_event")
    public String denyEvent;
    @FieldBinding(scope = "ALL", key = "registration_popup_listener")
    public PopupHelper.PopupListener popupListener;

    @Override
    public boolean matches(Map<String, Object> param, Map<String, Object> appState, ActionCallback callback) {
        // Registration happens before TTDelegateActivity.g is called, so a listener is already
        // stored under this adId by then.
        PopupHelper.registerListener(adId, createPopupListener());
        TTDelegateActivity.g(appContext, materialMeta, adId, appManageModel);
        callback.onSuccess(appState);
        return true;
    }

    private PopupHelper.PopupListener createPopupListener() {
        return new PopupHelper.PopupListener() {
            @Override
            public void onConfirm() {
                // With no bound popupListener the choice is dropped and no event is reported
                // either.
                if (popupListener == null) {
                    return;
                }
                popupListener.onConfirm();
                sendEvent(confirmEvent);
            }

            @Override
            public void onCancel() {
                if (popupListener == null) {
                    return;
                }
                popupListener.onCancel();
                sendEvent(cancelEvent);
            }

            @Override
            public void onDeny() {
                if (popupListener == null) {
                    return;
                }
                popupListener.onDeny();
                sendEvent(denyEvent);
            }
        };
    }

    private void sendEvent(String event) {
        // Skips reporting when there is no material meta or the event name for this choice is null
        // or empty, for example when cancel_event was never bound.
        if (materialMeta == null || TextUtils.isEmpty(event)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("material_meta", materialMeta);
        params.put("context", appContext);
        // The params map carries the material meta and context alongside the ad's event extra.
        EventParamBuilder.report(event, materialMeta.getEventExtra(), params);
    }
}

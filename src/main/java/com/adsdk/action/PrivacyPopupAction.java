/*
 * Shows a privacy popup for an ad. matches registers a per-ad PopupListener with PopupHelper under
 * adId, passes context, adId and appManageModel to TTDelegateActivity.b, and signals success right
 * away. Later the registered listener relays the user's deny, confirm or cancel to the bound
 * popupListener. It then reports the event whose name matches that choice. No event is sent when
 * materialMeta is null or the chosen event name is null or zero-length.
 */
package com.adsdk.action;

import android.content.Context;
import android.text.TextUtils;

import com.lorradex.model2.AdData;
import com.lorradex.filter.Filter;
import com.adsdk.popup.PopupHelper;
import com.lorradex.meta.Metadata2;
import com.adsdk.callback.ActionCallback;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.adsdk.event.EventParamBuilder;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

import java.util.HashMap;
import java.util.Map;

@Metadata2(ids = {0, 1, 71, 45})
@Bindable
public class PrivacyPopupAction implements Filter {

    @FieldBinding(
            scope = "ALL",
            key = "context"
    )
    public Context context;

    @FieldBinding(
            scope = "ALL",
            key = "material_meta"
    )
    public AdData materialMeta;

    // A null listener makes every choice return early, before either forwarding or reporting.
    @FieldBinding(
            scope = "ALL",
            key = "privacy_popup_listener"
    )
    public PopupHelper.PopupListener popupListener;

    @FieldBinding(
            scope = "ALL",
            key = "confirm_event"
    )
    public String confirmEvent;

    @FieldBinding(
            scope = "ALL",
            key = "cancel_event"
    )
    public String cancelEvent;

    @FieldBinding(
            scope = "ALL",
            key = "deny_event"
    )
    public String denyEvent;

    // Serves both as the key the listener is registered under and as the adId given to
    // TTDelegateActivity.b.
    @FieldBinding(
            scope = "ALL",
            key = "ad_id"
    )
    public String adId;

    @FieldBinding(
            scope = "ALL",
            key = "app_manage_model"
    )
    public String appManageModel;

    @Override
    public boolean matches(Map<String, Object> data, Map<String, Object> attributes, ActionCallback callback) {
        // The listener is registered ahead of the call below so that it is present when that call
        // runs.
        PopupHelper.registerListener(adId, createPopupListener());
        TTDelegateActivity.b(context, adId, appManageModel);
        // Success here does not reflect the user's answer, which only the listener receives; the
        // method returns true.
        callback.onSuccess(attributes);
        return true;
    }

    // Forwards each popup choice to the bound listener and reports the matching event.
    private PopupHelper.PopupListener createPopupListener() {
        return new PopupHelper.PopupListener() {
            @Override
            public void onDeny() {
                if (popupListener == null) {
                    return;
                }
                // The bound listener is notified even if sendEvent later drops the event for a
                // missing name or materialMeta.
                popupListener.onDeny();
                sendEvent(denyEvent);
            }

            @Override
            public void onConfirm() {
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
        };
    }


    private void sendEvent(String s) {
        // Both guards stop reporting silently; a null or zero-length event name produces no call
        // to EventParamBuilder.
        if (materialMeta == null || TextUtils.isEmpty(s)) {
            return;
        }
        Map<String, Object> extraParams = new HashMap<>();
        extraParams.put("material_meta", materialMeta);
        extraParams.put("context", context);
        // Ad data and context go in their own map next to the ad's event extras.
        EventParamBuilder.report(s, materialMeta.getEventExtra(), extraParams);
    }

}

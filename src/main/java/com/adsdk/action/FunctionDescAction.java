/*
 * Shows a function-description popup for an ad. matches registers a per-ad PopupListener with
 * PopupHelper under adId, passes context, adId and appManageModel to TTDelegateActivity.p, and
 * reports success to the callback at once, without waiting for the user. When a choice later
 * arrives through the registered listener, it is forwarded to the bound popupListener. An event
 * named by the matching confirm, cancel or deny string is then reported with materialMeta and
 * context attached.
 */
package com.adsdk.action;

import android.content.Context;

import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.adsdk.callback.ActionCallback;
import com.adsdk.event.EventParamBuilder;
import com.lorradex.filter.Filter;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.adsdk.popup.PopupHelper;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

import java.util.HashMap;
import java.util.Map;

@Metadata2(ids = {0, 1, 71, 32})
@Bindable
public class FunctionDescAction implements Filter {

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

    // Receives the user's choice; when it is null, every choice returns early and no event is
    // reported.
    @FieldBinding(
            scope = "ALL",
            key = "function_desc_popup_listener"
    )
    public PopupHelper.PopupListener popupListener;

    // Event names for confirm, cancel and deny; each is handed to EventParamBuilder.report exactly
    // as bound, with no emptiness check.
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

    // The same value is the PopupHelper registration key and the adId argument to
    // TTDelegateActivity.p.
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
        // The listener is registered before the call below, so it is already in place when that
        // call runs.
        PopupHelper.registerListener(adId, createPopupListener());
        TTDelegateActivity.p(context, adId, appManageModel);
        // Success means only that the popup was requested, and the method always returns true; the
        // outcome reaches the listener, not this callback.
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
                // The bound listener hears the choice first, and the event is reported afterwards.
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
        Map<String, Object> extraParams = new HashMap<>();
        // The ad data and context travel in a separate map beside the ad's own event extras;
        // materialMeta is read without a null check, so it must be set whenever a choice arrives.
        extraParams.put("material_meta", materialMeta);
        extraParams.put("context", context);
        EventParamBuilder.report(s, materialMeta.getEventExtra(), extraParams);
    }
}

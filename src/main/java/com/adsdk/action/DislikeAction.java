/*
 * Shows a dislike UI for an ad and reports success through the callback on every path. The first
 * available option wins: an outer Dialog, then an AdDislike, and otherwise TTDelegateActivity.f is
 * called with the bound context and material meta.
 */
package com.adsdk.action;

import android.app.Dialog;
import android.content.Context;

import com.lorradex.model2.AdData;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.lorradex.filter.Filter;
import com.adsdk.dislike.AdDislike;
import com.adsdk.callback.ActionCallback;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.lorradex.meta.Metadata2;

import java.util.Map;

@Metadata2(id = {0, 1, 71, 43})
@Bindable
public class DislikeAction implements Filter {

    @FieldBinding(scope = "ALL", key = "outer_dislike")
    public Dialog outerDislike;

    @FieldBinding(scope = "ALL", key = "ad_dislike")
    public AdDislike adDislike;

    @FieldBinding(scope = "ALL", key = "material_meta")
    public AdData materialMeta;

    @FieldBinding(scope = "ALL", key = "context")
    public Context context;

    @Override
    public boolean matches(Map<String, Object> param, Map<String, Object> appState, ActionCallback callback) {
        // The outer dialog takes priority, so when it is set the AdDislike field is never
        // consulted.
        if (outerDislike != null) {
            outerDislike.show();
            callback.onSuccess(appState);
            return true;
        }

        if (adDislike != null) {
            adDislike.show();
            callback.onSuccess(appState);
            return true;
        }

        // Reached only when both dislike fields are null.
        TTDelegateActivity.f(context, materialMeta);

        callback.onSuccess(appState);
        return true;
    }
}

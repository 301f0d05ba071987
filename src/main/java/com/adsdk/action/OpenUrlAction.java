/*
 * Passes the bound url, title and context to TTDelegateActivity.o, then reports success. No field
 * is checked first, and matches always returns true.
 */
package com.adsdk.action;

import android.content.Context;

import com.lorradex.filter.Filter;
import com.lorradex.meta.Metadata2;
import com.adsdk.callback.ActionCallback;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

import java.util.Map;

@Metadata2(ids = {0, 1, 71, 17})
@Bindable
public class OpenUrlAction implements Filter {

    @FieldBinding(scope = "ALL", key = "url")
    public String url;

    @FieldBinding(scope = "ALL", key = "title")
    public String title;

    @FieldBinding(scope = "ALL", key = "context")
    public Context context;

    @Override
    public boolean matches(Map<String, Object> data, Map<String, Object> attributes, ActionCallback callback) {
        TTDelegateActivity.o(context, url, title);
        // Success does not depend on the call above, whose result, if any, is not read.
        callback.onSuccess(attributes);
        return true;
    }
}

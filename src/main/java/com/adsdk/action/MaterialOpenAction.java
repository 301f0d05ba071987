/*
 * Opens the bound ad material through PopupHelper.open. Failure goes to the callback when
 * materialMeta or context is null, success otherwise, and matches returns true either way.
 */
package com.adsdk.action;

import android.content.Context;

import com.lorradex.model2.AdData;
import com.lorradex.filter.Filter;
import com.adsdk.popup.PopupHelper;
import com.lorradex.meta.Metadata2;
import com.adsdk.callback.ActionCallback;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;

import java.util.Map;

@Metadata2(ids = {0, 1, 71, 64})
@Bindable
public class MaterialOpenAction implements Filter {

    @FieldBinding(scope = "ALL", key = "material_meta")
    public AdData materialMeta;

    @FieldBinding(scope = "ALL", key = "context")
    public Context context;

    @Override
    public boolean matches(Map<String, Object> data, Map<String, Object> attributes, ActionCallback callback) {
        if (materialMeta==null||context==null){
            callback.onFailure(attributes,null);
        }else {
            PopupHelper.open(context,materialMeta);
            // Success is reported as soon as the open call returns, not after any user action.
            callback.onSuccess(attributes);
        }
        return true;
    }
}

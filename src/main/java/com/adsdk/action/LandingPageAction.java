/*
 * Opens an ad's landing page by running a ConvertTask built from the bound ad data, context,
 * flags, event tag and source, together with the attributes and the callback itself. matches first
 * requires materialMeta, context and miniAppInfo to be non-null and reports failure otherwise. It
 * maps the task's boolean result to onSuccess or onFailure, and returns true in every case.
 */
package com.adsdk.action;

import android.content.Context;

import com.adsdk.convert.ConvertTask;
import com.lorradex.model2.AdData;
import com.lorradex.filter.Filter;
import com.lorradex.meta.Metadata2;
import com.adsdk.callback.ActionCallback;
import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Metadata2(ids = {0, 1, 71, 61})
@Bindable
public class LandingPageAction implements Filter {

    // Only tested for null in isValid; its contents are not read here.
    @FieldBinding(
            scope = "ALL",
            key = "wc_miniapp_info"
    )
    public JSONObject miniAppInfo;

    @FieldBinding(
            scope = "ALL",
            key = "material_meta"
    )
    public AdData materialMeta;


    @FieldBinding(
            scope = "ALL",
            key = "landing_page_source"
    )
    public int landingPageSource;


    @FieldBinding(
            scope = "ALL",
            key = "convert_from_landing_page"
    )
    public boolean convertFromLandingPage;


    @FieldBinding(
            scope = "ALL",
            key = "event_tag"
    )
    public String eventTag;

    @FieldBinding(
            scope = "ALL",
            key = "context"
    )
    public Context context;


    @Override
    public boolean matches(Map<String, Object> data, Map<String, Object> attributes, ActionCallback callback) {
        if (!isValid()) {
            callback.onFailure(attributes,null);
            return true;
        }
        // The attributes and callback are also handed to the task, and the last argument is fixed
        // to false.
        ConvertTask task = new ConvertTask(materialMeta, context,
                convertFromLandingPage, eventTag, attributes,callback,landingPageSource,false);
        // A new empty map is passed on each call; true leads to onSuccess, false to onFailure with
        // a null second argument.
        if (task.execute(new HashMap<>())) {
            callback.onSuccess(attributes);
        } else {
            callback.onFailure(attributes,null);
        }
        return true;
    }

    private boolean isValid() {
        if (materialMeta == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        if (miniAppInfo == null) {
            return false;
        }
        return true;
    }
}

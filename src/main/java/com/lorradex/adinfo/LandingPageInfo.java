/*
 * Holds landing-page data bound by @FieldBinding from CONTEXT, DATA_SOURCE and DSL keys, and
 * serves it through LandingSource and ParamsProvider. The getters return fields unchanged, except
 * getMiniappInfo, which converts the raw wc_miniapp_info JSON on every call instead of caching a
 * model as AdInfo2 does.
 */
package com.lorradex.adinfo;

import android.content.Context;

import com.lorradex.binding.Bindable;
import com.lorradex.binding.FieldBinding;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.MiniappInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Metadata2(value = {0, 1, 923, 45})
@Bindable
public class LandingPageInfo implements ParamsProvider, LandingSource {

    @FieldBinding(source = "CONTEXT", key = "event_tag")
    public String eventTag;

    @FieldBinding(source = "DSL", key = "type")
    public int type;

    @FieldBinding(source = "DSL", key = "name")
    public String pageName;

    @FieldBinding(source = "DSL", key = "path")
    public String path;

    @FieldBinding(source = "DATA_SOURCE", key = "wc_miniapp_info")
    public JSONObject wcMiniappInfo;

    @FieldBinding(source = "DATA_SOURCE", key = "target_url")
    public String targetUrl;

    @FieldBinding(source = "DATA_SOURCE", key = "ext")
    public String ext;

    @FieldBinding(source = "CONTEXT", key = "landing_page_source")
    public int landingPageSource;

    @FieldBinding(source = "CONTEXT", key = "context")
    public Context context;

    // Unlike the field bound to the same key in AdInfo2, this one is not volatile.
    @FieldBinding(source = "CONTEXT", key = "convert_from_landing_page")
    public boolean convertFromLanding;

    @Override
    public MiniappInfo getMiniappInfo() {
        // No cached result: each call runs MiniappInfo.fromJson on the current JSON, so later
        // changes to wcMiniappInfo are seen.
        return MiniappInfo.fromJson(wcMiniappInfo);
    }

    public boolean isConvertFromLanding() {
        return convertFromLanding;
    }

    public int getType() {
        return this.type;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }

    @Override // com.lorradex.adinfo.ParamsProvider
    public Map<String, String> getParams() {
        // A new empty map per call, so callers may fill it freely.
        return new HashMap<>();
    }

    public int getLandingPageSource() {
        return this.landingPageSource;
    }

    public String getEventTag() {
        return this.eventTag;
    }

    public String getPath() {
        return this.path;
    }

    // Returns the raw ext string; unlike AdInfo2, this class offers no parsed JSON form.
    @Override
    public String getExt() {
        return this.ext;
    }

    public String getPageName() {
        return this.pageName;
    }
}

/*
 * JSON-mapped icon entry with id, action, login flag and optional alert, plus dynamic and static
 * image URLs that getIconUrl resolves into one.
 */
package popup.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class IconInfo {
    @JSONField(name = "id")
    public String id;
    @Nullable
    @JSONField(name = "dynamic_icon_url")
    public String dynamicIconUrl;
    @JSONField(name = "static_icon_url")
    public String staticIconUrl;
    @JSONField(name = "action")
    public String action;
    @JSONField(name = "login_required")
    public boolean loginRequired;
    @Nullable
    @JSONField(name = "alert")
    public unnamed.MessageAlertInfo alert;

    /**
     * Prefers the dynamic URL, falls back to the static one, and returns null when both are null
     * or empty; excluded from JSON both ways so it is not treated as a property.
     */
    @Nullable
    @JSONField(serialize = false, deserialize = false)
    public String getIconUrl() {
        if (!TextUtils.isEmpty(dynamicIconUrl)) {
            return dynamicIconUrl;
        }
        if (!TextUtils.isEmpty(staticIconUrl)) {
            return staticIconUrl;
        }
        return null;
    }
}

/*
 * Wraps a ThemeItem with an enabled flag, optional extra data and a flag for membership in a tag
 * list. Its derived getters read the wrapped item and are kept out of JSON.
 */
package app.nav.style;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.List;

import app.model.ThemeExtra;
import app.theme.ThemeItem;
import app.util3.CollectionUtilsKt;

public class ThemeSettings {
    public ThemeItem base;
    public boolean enabled;
    @Nullable
    public ThemeExtra extra;
    public boolean inTagList = false;

    public static final List<String> homeTags = Arrays.asList("avatar_widget", "info_card_widget", "app_theme");
    public static final List<String> purchaseTags = Arrays.asList("purchase_with_xyg", "purchase_with_dmb", "svip");

    public ThemeSettings() {
    }

    public ThemeSettings(ThemeItem item, boolean enabled, @Nullable ThemeExtra extra) {
        this.base = item;
        this.enabled = enabled;
        this.extra = extra;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setTagList(List<String> tagList) {
        // Requires base to be set when the list has entries. A null or empty list clears the flag
        // rather than keeping an earlier value.
        if (!CollectionUtilsKt.isEmpty(tagList)) {
            inTagList = tagList.contains(base.uuid);
        } else {
            inTagList = false;
        }
    }

    @JSONField(serialize = false, deserialize = false)
    public String getThemeKey() {
        return base.uuid;
    }

    /**
     * Each of these three reports a different ThemeItem check: this one calls isAppTheme, the next
     * isAvatarWidget and the last isInfoCardWidget.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isBaseEnabled() {
        return base.isAppTheme();
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isBaseHidden() {
        return base.isAvatarWidget();
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isBaseLocked() {
        return base.isInfoCardWidget();
    }
}

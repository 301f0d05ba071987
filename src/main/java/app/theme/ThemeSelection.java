/*
 * JSON shape that names the current app theme item uuid together with a list of theme items; items
 * starts as an immutable empty list.
 */
package app.theme;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class ThemeSelection {
    @JSONField(name = "current_app_theme_item_uuid")
    public String currentAppThemeItemUuid;
    @JSONField(name = "items")
    public List<ThemeItem> items = Collections.emptyList();
}

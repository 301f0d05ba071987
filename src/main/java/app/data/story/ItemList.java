/*
 * One page of theme items and the cursor page of their uuids, read from JSON, with empty defaults
 * for absent keys.
 */
package app.data.story;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.page.StringCursorPage;
import app.theme.ThemeItem;

public class ItemList {

    // 主题列表
    @JSONField(name = "items")
    public List<ThemeItem> items = Collections.emptyList();

    // 主题列表的Cursor
    @JSONField(name = "item_uuids")
    public StringCursorPage itemUuids = new StringCursorPage();
}

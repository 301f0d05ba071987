/*
 * JSON response for a page of theme items: cursor-paged item uuids, the item objects, related
 * Collection2 entries and the uuids listed under available_item_uuids. Absent keys leave the
 * initial empty page and the immutable empty lists in place.
 */
package app.theme;

import app.story.Collection2;
import app.model.page.StringCursorPage;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class ThemeItemsResponse {
    @JSONField(name = "item_uuids")
    public StringCursorPage itemUuids = new StringCursorPage();
    @JSONField(name = "items")
    public List<ThemeItem> items = Collections.emptyList();
    @JSONField(name = "collections")
    public List<Collection2> collections = Collections.emptyList();
    @JSONField(name = "available_item_uuids")
    public List<String> availableItemUuids = Collections.emptyList();
}

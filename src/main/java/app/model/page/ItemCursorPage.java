/*
 * Holds one cursor-paged JSON page of content items, the cursor for the next request, and whether
 * more pages follow.
 */
package app.model.page;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.content.ContentItem;

public class ItemCursorPage {
    @JSONField(name = "list")
    public List<ContentItem> list = Collections.emptyList();
    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "hasmore")
    public boolean hasMore;
}

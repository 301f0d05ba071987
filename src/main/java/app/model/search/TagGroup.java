/*
 * Pairs tag objects with a cursor page of tag uuids; both default to non-null empty values.
 */
package app.model.search;

import app.model.page.StringCursorPage;
import app.model.tag.Tag;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class TagGroup {
    @JSONField(name = "tags")
    public List<Tag> tags = Collections.emptyList();
    @JSONField(name = "tag_uuids")
    public StringCursorPage tagUuids = new StringCursorPage();
}

/*
 * JSON shape for a page of theme groups: cursor-paged group uuids alongside the group objects.
 */
package app.theme;

import app.model.page.StringCursorPage;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class ThemeGroupList {
    @JSONField(name = "group_uuids")
    public StringCursorPage groupUuids = new StringCursorPage();
    /**
     * The initial value stands when groups is absent; it is an immutable empty list, so replace it
     * rather than add to it.
     */
    @JSONField(name = "groups")
    public List<ThemeGroup> groups = Collections.emptyList();
}

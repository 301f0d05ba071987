/*
 * One page of badges plus a cursor page of badge uuids. Both default to empty values when the JSON
 * leaves them out.
 */
package app.data.story;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.page.StringCursorPage;

public class BadgeList {
    @JSONField(name = "badges")
    public List<Badge> badges = Collections.emptyList();

    @JSONField(name = "badge_uuids")
    public StringCursorPage badgeUuids = new StringCursorPage();
}

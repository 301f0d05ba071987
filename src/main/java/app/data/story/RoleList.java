/*
 * Reads a page of roles and role cards from JSON, together with the cursor page of card uuids.
 * Both lists and the cursor page start non-null, so absent keys yield empty values.
 */
package app.data.story;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.page.StringCursorPage;
import unnamed.RoleBean;
import unnamed.RoleCardBean;

public class RoleList {
    // 角色列表
    @JSONField(name = "roles")
    public List<RoleBean> roles = Collections.emptyList();

    // 角色列表的Cursor
    @JSONField(name = "card_uuids")
    public StringCursorPage cardUuids = new StringCursorPage();

    // 角色卡列表
    @JSONField(name = "cards")
    public List<RoleCardBean> cards = Collections.emptyList();
}

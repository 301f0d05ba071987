/*
 * One page of collections, each mapped as a Story, with a cursor page of their uuids and the
 * profiles of their authors. The defaults keep all three fields non-null when their keys are
 * absent.
 */
package app.data.story;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.page.StringCursorPage;
import app.user.UserProfile;

public class CollectionList {
    // 合集列表
    @JSONField(name = "collections")
    public List<Story> collections = Collections.emptyList();

    // 合集列表的Cursor
    @JSONField(name = "collection_uuids")
    public StringCursorPage collectionUuids = new StringCursorPage();

    // 获取合集列表中作者的用户信息
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
}

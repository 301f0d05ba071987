package relation;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.page.StringCursorPage;
import app.user.UserProfile;

/** A page of followers or followings: the page of user uuids in order, with the users beside it. */
public class RelationPage {
    @JSONField(name = "page")
    public StringCursorPage page = new StringCursorPage();

    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
}

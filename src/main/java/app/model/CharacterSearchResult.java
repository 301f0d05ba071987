/*
 * Fastjson bean for character search results: matching characters, a users list and a cursor page
 * of character UUIDs. All three default to non-null values, and the page is a fresh
 * StringCursorPage.
 */
package app.model;

import app.model.page.StringCursorPage;
import app.user.UserProfile;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class CharacterSearchResult {
    @JSONField(name = "characters")
    public List<CharacterInfo> characters = Collections.EMPTY_LIST;

    @JSONField(name = "users")
    public List<UserProfile> users = Collections.EMPTY_LIST;

    @JSONField(name = "character_uuids")
    public StringCursorPage characterUuids = new StringCursorPage();
}

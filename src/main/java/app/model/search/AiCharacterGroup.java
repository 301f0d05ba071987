/*
 * Carries AI characters mapped by fastjson from snake_case keys: the character objects, a cursor
 * page of their uuids, and user profiles. The lists default to an immutable empty list, so adding
 * to one that was never filled throws UnsupportedOperationException.
 */
package app.model.search;

import app.model.CharacterInfo;
import app.model.page.StringCursorPage;
import app.user.UserProfile;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class AiCharacterGroup {

    @JSONField(name = "ai_characters")
    public List<CharacterInfo> aiCharacters = Collections.emptyList();
    @JSONField(name = "ai_character_uuids")
    public StringCursorPage aiCharacterUuids = new StringCursorPage();
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
}

/*
 * Fastjson bean for a character list payload: characters, a users list, a cursor page of character
 * UUIDs and a draft flag. Both lists default to the immutable empty list, so a missing key gives
 * no null, but adding to them throws; the page stays null when absent.
 */
package app.model;

import app.model.page.StringCursorPage;
import app.user.UserProfile;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class AiCharacterListResponse {
    @JSONField(name = "ai_characters")
    public List<CharacterInfo> aiCharacters = Collections.EMPTY_LIST;

    @JSONField(name = "ai_character_uuids")
    public StringCursorPage aiCharacterUuids;

    @JSONField(name = "has_draft")
    public boolean hasDraft;

    @JSONField(name = "users")
    public List<UserProfile> users = Collections.EMPTY_LIST;
}

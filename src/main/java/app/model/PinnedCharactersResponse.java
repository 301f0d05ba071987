/*
 * Fastjson bean for a character list with pinning: characters, a cursor page of their UUIDs, an
 * optional page of pinned UUIDs and per-character chat infos. The two lists default to empty, but
 * both pages are null when their keys are absent, so callers must check them.
 */
package app.model;

import androidx.annotation.Nullable;

import app.model.page.StringCursorPage;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class PinnedCharactersResponse {
    @JSONField(name = "ai_characters")
    public List<CharacterInfo> aiCharacters = Collections.EMPTY_LIST;

    @JSONField(name = "ai_character_uuids")
    public StringCursorPage aiCharacterUuids;

    @JSONField(name = "pinned_ai_character_uuids")
    @Nullable
    public StringCursorPage pinnedAiCharacterUuids;

    @JSONField(name = "ai_character_chat_infos")
    public List<CharacterChatInfo> aiCharacterChatInfos = Collections.EMPTY_LIST;
}

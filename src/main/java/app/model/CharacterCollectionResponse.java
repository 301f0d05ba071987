/*
 * Fastjson bean carrying collections, characters and one character UUID.
 */
package app.model;

import app.story.Collection2;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class CharacterCollectionResponse {
    @JSONField(name = "collections")
    public List<Collection2> collections = Collections.EMPTY_LIST;

    @JSONField(name = "characters")
    public List<CharacterInfo> characters = Collections.EMPTY_LIST;

    /**
     * Read from either character_uuid or new_character_uuid, whichever the payload has.
     */
    @JSONField(alternateNames = {"character_uuid", "new_character_uuid"})
    public String characterUuid;
}

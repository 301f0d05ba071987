/*
 * Wraps a JSON array of character uuid strings, which is empty and immutable when the key is
 * absent.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class CharacterUuidList {
    @JSONField(name = "character_uuids")
    public List<String> characterUuids = Collections.emptyList();
}

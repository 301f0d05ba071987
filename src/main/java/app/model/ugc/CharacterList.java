/*
 * Wraps a JSON characters array; when the key is missing, the list stays the immutable empty list.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class CharacterList {
    @JSONField(name = "characters")
    public List<UgcCharacter> characters = Collections.emptyList();
}

/*
 * Word and dialog counts for a story, with the uuids of its dialogs and characters; the lists are
 * empty and immutable by default.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class UgcStoryStats {
    @JSONField(name = "word_count")
    public int wordCount;
    @JSONField(name = "dialog_count")
    public int dialogCount;
    @JSONField(name = "dialog_uuids")
    public List<String> dialogUuids = Collections.emptyList();
    @JSONField(name = "character_uuids")
    public List<String> characterUuids = Collections.emptyList();
}

package oc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * A removal delta (type 102 of a story's transactions): the removed dialogs' uuids and the story's
 * word count after it. Keys as the kotlinx twin unnamed.UgcCharacterOrDialogRemove reads them.
 */
public class DialogUuidsMessage {
    @JSONField(name = "dialog_uuids")
    public List<String> dialogUuids = new ArrayList<>();

    @JSONField(name = "word_count")
    public int count = -1;
}

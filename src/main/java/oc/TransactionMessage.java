package oc;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.ugc.UgcIdentity;

/**
 * A dialog transaction's delta (types 200 and 201 of a story's transactions): the dialog, the uuid
 * of the dialog it goes before, and the story's word count after it. Keys as the kotlinx twin
 * unnamed.UgcDialogUpdate reads the same delta.
 */
public class TransactionMessage {
    @JSONField(name = "dialog")
    public UgcIdentity dialogData;

    /** The uuid of the dialog this one is inserted before. */
    @JSONField(name = "insert_before_dialog_uuid")
    public String text;

    @JSONField(name = "word_count")
    public int count = -1;
}

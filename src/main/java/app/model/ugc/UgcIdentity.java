package app.model.ugc;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import app.media.AudioInfo;
import app.media.ImageInfo;

/** Server JSON model of one dialog line of a UGC story: text, audio or image. */
public class UgcIdentity {
    @JSONField(name = "uuid")
    public String uuid;

    /** "text", "audio" or "image"; null for a plain dialog. */
    @JSONField(name = "type")
    @Nullable
    public String type;

    @JSONField(name = "text")
    @Nullable
    public String text;

    /** The speaking character's uuid (the AI message page and the short-story trial map it to their character lists). */
    @JSONField(name = "character_uuid")
    @Nullable
    public String characterUuid;

    @JSONField(name = "audio")
    @Nullable
    public AudioInfo audio;

    @JSONField(name = "image")
    @Nullable
    public ImageInfo image;

    @JSONField(name = "extra")
    @Nullable
    public String extra;

    /** Set only by the plain dialog builder; null is left out of the JSON. */
    @JSONField(name = "active")
    @Nullable
    public Boolean active;

    /** Whether this dialog used up chat credits, so the account's chat count is to be refreshed. JSON key is a guess. */
    @JSONField(name = "needs_count_update")
    @Nullable
    public Boolean needsCountUpdate;
}

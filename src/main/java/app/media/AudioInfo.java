package app.media;

import com.alibaba.fastjson.annotation.JSONField;

/** Server JSON model of an uploaded audio clip. */
public class AudioInfo {
    @JSONField(name = "uuid")
    public String uuid;

    /** Length in milliseconds. */
    @JSONField(name = "duration")
    public long duration;

    /** The clip's address, which comment rows play. */
    @JSONField(name = "url")
    public String url;
}

package app.media;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/** Server JSON model of an uploaded video. */
public class VideoInfo {
    @JSONField(name = "uuid")
    public String uuid;

    /** Length in milliseconds. */
    @JSONField(name = "duration")
    public long duration;

    @JSONField(name = "video_play_url")
    @Nullable
    public String videoPlayUrl;

    /** The address to play the video from, or null when the server sent none. */
    @Nullable
    public String url() {
        return videoPlayUrl;
    }
}

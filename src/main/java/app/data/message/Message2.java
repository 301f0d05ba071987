/*
 * Maps one chat message from JSON through fastjson key names. The image, audio and action fields
 * start as fresh objects, so they stay non-null when the payload leaves those keys out.
 */
package app.data.message;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import app.media.AudioInfo;
import app.media.ImageInfo;

public class Message2 {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "live_session_uuid")
    @Nullable
    public String liveSessionUuid;

    @JSONField(name = "ai_character_uuid")
    @Nullable
    public String aiCharacterUuid;

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "from_user_uuid")
    public String fromUserUuid;

    @JSONField(name = "text")
    public String text;

    @JSONField(name = "image")
    public ImageInfo image = new ImageInfo();

    @JSONField(name = "audio")
    public AudioInfo audio = new AudioInfo();

    @JSONField(name = "action")
    public MessageAction action = new MessageAction();

    /**
     * A primitive long, so an absent create_time key leaves 0.
     */
    @JSONField(name = "create_time")
    public long createTime;

}

/*
 * Builds JSON bodies for direct messages: each factory sets the recipient's uuid and one payload,
 * then serializes with fastjson under the snake_case names declared on the fields.
 */
package app.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import app.media.ImageInfo;
import app.media.AudioInfo;

public class MessageBody {
    @JSONField(name = "text")
    public String text;

    @JSONField(name = "image")
    public ImageInfo image;

    @JSONField(name = "audio")
    public AudioInfo audio;

    /**
     * None of the factories below set this field.
     */
    @JSONField(name = "live_session_uuid")
    public String liveSessionUuid;

    @JSONField(name = "to_user_uuid")
    public String toUserUuid;

    public static String textJson(String toUserUuid, String messageText) {
        MessageBody messageBody = new MessageBody();
        messageBody.text = messageText;
        messageBody.toUserUuid = toUserUuid;
        return JSON.toJSONString(messageBody);
    }

    /**
     * A null info leaves image unset; since fastjson omits null fields by default, the JSON then
     * holds only to_user_uuid. audioJson behaves the same way.
     */
    public static String imageJson(String toUserUuid, ImageInfo info) {
        MessageBody messageBody = new MessageBody();
        if (info != null) {
            messageBody.image = info;
        }
        messageBody.toUserUuid = toUserUuid;
        return JSON.toJSONString(messageBody);
    }

    public static String audioJson(String toUserUuid, AudioInfo info) {
        MessageBody messageBody = new MessageBody();
        if (info != null) {
            messageBody.audio = info;
        }
        messageBody.toUserUuid = toUserUuid;
        return JSON.toJSONString(messageBody);
    }
}

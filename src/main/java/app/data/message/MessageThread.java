/*
 * Maps one message thread from JSON: its target, its owner, the unread count, whether sending is
 * allowed, and the uuid of its latest message, which may be null.
 */
package app.data.message;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class MessageThread {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "target_uuid")
    public String targetUuid;

    @JSONField(name = "owner_uuid")
    public String ownerUuid;

    @JSONField(name = "last_message_uuid")
    @Nullable
    public String lastMessageUuid;

    @JSONField(name = "unread_count")
    public int unreadCount;

    @JSONField(name = "allow_sending_message")
    public boolean allowSendingMessage;
}

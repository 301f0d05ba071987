/*
 * Shared JSON body for message list pages. It holds the messages plus side lists of users, live
 * sessions, AI characters and rooms, which the uuid fields on each message can be matched against.
 * Every list starts as an immutable empty list, so a missing key reads as empty rather than null,
 * and code must replace a list rather than add to it.
 */
package app.data.message;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.CharacterInfo;
import app.room.Channel;
import app.room.LiveSession;
import app.user.UserProfile;

public abstract class MessageListBase {

    // 消息列表
    @JSONField(name = "messages")
    public List<Message2> messages = Collections.emptyList();

    // 所有结果的消息ID
    @JSONField(name = "message_uuids")
    public List<String> messageUuids = Collections.emptyList();

    // 消息中涉及到的用户信息
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();

    @JSONField(name = "live_sessions")
    public List<LiveSession> liveSessions = Collections.emptyList();

    @JSONField(name = "ai_characters")
    public List<CharacterInfo> aiCharacters = Collections.emptyList();

    @JSONField(name = "live_rooms")
    public List<Channel> liveRooms = Collections.emptyList();

}

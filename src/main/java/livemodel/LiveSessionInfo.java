package livemodel;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.room.Channel;

/**
 * The current user's live standing (the live tab's misc info): whether they registered as a host,
 * the rooms they hold and which one is theirs to start lives in, and whether they may create one.
 */
public class LiveSessionInfo {
    @JSONField(name = "registered")
    public boolean registered;

    @JSONField(name = "room_uuid")
    @Nullable
    public String roomUuid;

    @JSONField(name = "rooms")
    public List<Channel> rooms = Collections.emptyList();

    @JSONField(name = "can_create_room")
    public boolean canCreateRoom;
}

package livemodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import app.room.Channel;
import app.room.LiveSession;
import app.room2.RoomComposite;
import app.user.UserProfile;

/**
 * A live room with its current session and that session's host; both are null while the room is
 * not live.
 */
public class LiveRoomComposite {
    @JSONField(name = "room")
    public Channel room;
    @JSONField(name = "session")
    @Nullable
    public LiveSession session;
    @JSONField(name = "user")
    @Nullable
    public UserProfile user;

    public LiveRoomComposite() {}

    public LiveRoomComposite(@NonNull Channel room, @Nullable LiveSession session, @Nullable UserProfile user) {
        this.room = room;
        this.session = session;
        this.user = user;
    }

    /** The room of a live that is on, with its session and host. */
    public static LiveRoomComposite from(@NonNull RoomComposite composite) {
        return new LiveRoomComposite(composite.room, composite.session, composite.host);
    }
}

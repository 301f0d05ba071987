package app.room2;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import app.room.Channel;
import app.room.LiveSession;
import app.user.UserProfile;

public class RoomComposite {
    /**
     * Explicit names fix the JSON keys, so renaming a field does not change the serialized form.
     */
    @JSONField(name = "room")
    public Channel room;
    @JSONField(name = "session")
    public LiveSession session;
    @JSONField(name = "host")
    public UserProfile host;

    public RoomComposite() {}

    public RoomComposite(@NonNull Channel room, @NonNull LiveSession session, @NonNull UserProfile host) {
        this.room = room;
        this.session = session;
        this.host = host;
    }

    /** The host under the name the live feature's callers read; not a JSON property of its own. */
    @JSONField(serialize = false, deserialize = false)
    public UserProfile getUser() {
        return host;
    }
}

package nb;

import com.alibaba.fastjson.annotation.JSONField;

/** A buff running in a PK: its kind, name and milliseconds left, and the side it belongs to. */
public class LivePkBuff {
    /** The buff kind this client can show; other kinds are shown as unsupported. */
    public static final String SUPPORTED_TYPE = "score_multiple";

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "duration")
    public long duration;

    /** The session (side) the buff belongs to. */
    @JSONField(name = "user_uuid")
    public String userUuid;

    /** Set by the client: the streamer of that side, empty when it is neither side. */
    @JSONField(serialize = false, deserialize = false)
    public String streamerUuid = "";

    /** Set by the client: the buff belongs to the current session. */
    @JSONField(serialize = false, deserialize = false)
    public boolean self;

    public String displayName() {
        return name == null ? "" : name;
    }
}

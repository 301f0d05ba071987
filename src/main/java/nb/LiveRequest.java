package nb;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A co-live request in a live session: who asked ({@link #sourceUserUuid}), whom it is addressed to
 * ({@link #targetUserUuid}, the host) and when it was made (epoch millis).
 */
public class LiveRequest {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "source_user_uuid")
    public String sourceUserUuid;

    @JSONField(name = "target_user_uuid")
    public String targetUserUuid;

    @JSONField(name = "create_time")
    public long createTime;
}

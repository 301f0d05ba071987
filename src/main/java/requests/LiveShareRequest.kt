package requests

import com.alibaba.fastjson.annotation.JSONField

/** The body of a live share to one user: who receives it and which live session it shows. */
class LiveShareRequest(
    @JSONField(name = "to_user_uuid")
    var toUserUuid: String = "",
    @JSONField(name = "live_session_uuid")
    var liveSessionUuid: String = "",
) {
    companion object {
        @JvmStatic
        fun create(toUserUuid: String, liveSessionUuid: String) = LiveShareRequest(toUserUuid, liveSessionUuid)
    }
}

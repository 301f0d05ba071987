package livesession

import app.room.Channel
import app.room.LiveSession
import app.user.UserProfile
import com.alibaba.fastjson.JSON
import livemodel.LiveBean
import unnamed.JsonHolder
import unnamed.LiveRoomBean
import unnamed.LiveSessionBean

/**
 * Builds the live room a live_session message points at from the maps a message page carries.
 */
object LiveConverter {
    /**
     * The room of [sessionUuid] with that session and its host, or null when the session or its
     * room is not in the maps. The beans are carried over to the fastjson models by the server's
     * keys, which both use.
     */
    fun convert(
        sessionUuid: String,
        sessions: Map<String, LiveSessionBean>,
        users: Map<String, UserProfile>,
        rooms: Map<String, LiveRoomBean>,
    ): LiveBean? {
        val session = sessions[sessionUuid] ?: return null
        val room = rooms[session.roomUuid ?: return null] ?: return null
        return LiveBean(
            JSON.parseObject(JsonHolder.json.encodeToString(LiveRoomBean.serializer(), room), Channel::class.java),
            JSON.parseObject(JsonHolder.json.encodeToString(LiveSessionBean.serializer(), session), LiveSession::class.java),
            users[session.userUuid],
        )
    }
}

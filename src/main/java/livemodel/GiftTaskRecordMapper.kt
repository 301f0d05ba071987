package livemodel

import app.room.Channel
import app.room.LiveSession
import app.room2.RoomComposite
import app.user.UserProfile

/** Builds the lives a response lists from the lookups that come beside its page of session uuids. */
object GiftTaskRecordMapper {
    /** The live of session [sessionUuid]: null when the session, its host or its room is not in the lookups. */
    fun toLiveComposite(
        sessionUuid: String,
        sessions: Map<String, LiveSession>,
        users: Map<String, UserProfile>,
        rooms: Map<String, Channel>,
    ): RoomComposite? {
        val session = sessions[sessionUuid] ?: return null
        val host = users[session.userUuid] ?: return null
        val room = rooms[session.roomUuid] ?: return null
        return RoomComposite(room, session, host)
    }
}

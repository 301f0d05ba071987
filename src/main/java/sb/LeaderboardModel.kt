package sb

import app.room.Channel
import app.room.LiveSession
import app.room2.RoomComposite
import app.user.UserProfile
import com.alibaba.fastjson.JSONObject
import kotlinx.serialization.decodeFromString
import pkmodel.LivePKInfo
import unnamed.JsonHolder
import unnamed.User

/**
 * A PK as GET /v12/live/pks/{uuid} reports it, seen from [currentSessionUuid]'s room: the left
 * side is the current session, the right side its opponent, each with its session and host.
 */
class LeaderboardModel(json: JSONObject, currentSessionUuid: String) {
    private val info = LivePKInfo(json.getJSONObject("live_pk"))
    private val current: Side
    private val opponent: Side

    init {
        val sessions = json.getJSONArray("sessions")
            ?.mapNotNull { (it as? JSONObject)?.toJavaObject(LiveSession::class.java) }
            ?.associateBy { it.uuid }
            .orEmpty()
        val users = json.getJSONArray("users")
            ?.mapNotNull { item ->
                (item as? JSONObject)?.let { runCatching { JsonHolder.json.decodeFromString<User>(it.toJSONString()) }.getOrNull() }
            }
            ?.associateBy { it.uuid }
            .orEmpty()
        fun side(sessionUuid: String): Side {
            val session = sessions[sessionUuid]
            return Side(sessionUuid, session, users[session?.userUuid] ?: User())
        }
        // The current session is the left side whichever side the PK lists it on.
        val (mine, other) = if (info.rightSessionUuid == currentSessionUuid) {
            info.rightSessionUuid to info.leftSessionUuid
        } else {
            info.leftSessionUuid to info.rightSessionUuid
        }
        current = side(mine)
        opponent = side(other)
    }

    /** The hosts as the room card reads them (the same "users" entries). */
    private val profiles: Map<String, UserProfile> = json.getJSONArray("users")
        ?.mapNotNull { item -> (item as? JSONObject)?.let { runCatching { it.toJavaObject(UserProfile::class.java) }.getOrNull() } }
        ?.associateBy { it.uuid }
        .orEmpty()

    /**
     * Each side's room as the room card opens it: the room by its uuid (the card loads the room's
     * live session by that uuid), the side's session and its host.
     */
    fun selfRoom(): RoomComposite = roomOf(current)
    fun opponentRoom(): RoomComposite = roomOf(opponent)

    private fun roomOf(side: Side): RoomComposite = RoomComposite().apply {
        room = Channel().apply {
            uuid = side.session?.roomUuid
            currentSessionUuid = side.sessionUuid
        }
        session = side.session
        host = profiles[side.session?.userUuid]
    }

    val pkUuid: String get() = info.uuid
    val ownerUuid: String get() = current.sessionUuid
    val opponentUuid: String get() = opponent.sessionUuid

    fun pkInfo(): LivePKInfo = info
    fun leftUuid(): String = current.sessionUuid
    fun rightUuid(): String = opponent.sessionUuid
    fun leftSeat(): Side = current
    fun rightSeat(): Side = opponent
    fun currentLive(): Side = current
    fun opponentLive(): Side = opponent

    /** One side of the PK: its live session and the host streaming it. */
    class Side(val sessionUuid: String, val session: LiveSession?, val host: User) {
        val streamer: User get() = host
    }
}

package sb

import app.room.LiveSession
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

package sb

import com.alibaba.fastjson.JSONObject
import kotlinx.serialization.decodeFromString
import livemodel.LiveSeat
import livemodel.SeatUser
import unnamed.JsonHolder
import unnamed.User

/**
 * The seats of a PK (GET /v12/live/pks/{uuid}/streamers) as the seat row shows them: seven
 * positions of [currentSessionUuid]'s seats, each with its user, stream and banned state, and
 * whether the opponent's stream is banned. Built as PKSeatStreamersFlow builds its seats.
 */
class PKSeatStreamers(json: JSONObject?, currentSessionUuid: String, opponentSessionUuid: String) {
    private val info = SeatInfo(json)

    val isOpponentLiveBanned: Boolean =
        info.opponentStreamBanned.firstOrNull { it.uuid == opponentSessionUuid }?.isBanned ?: false

    /**
     * Whether this room has banned the opponent's stream: PKRepository.updatePkStatus sends the
     * inverse as the new banned state (a toggle; with no model yet it bans), and the seats wrapper
     * passes it where the PK component takes "opponent all banned".
     */
    val isPkStreamer: Boolean get() = isOpponentLiveBanned

    private val seats: List<LiveSeat> = mergeSeats(currentSessionUuid)

    fun seatInfo(): SeatInfo = info

    fun getLiveParticipants(): List<LiveSeat> = seats

    private fun mergeSeats(ownerUuid: String): List<LiveSeat> {
        if (info.userPositions.isEmpty()) {
            return List(SEAT_COUNT) { LiveSeat.EmptySeat }
        }
        val users = info.users.associateBy { it.uuid }
        val positions = info.userPositions.filter { it.ownerUuid == ownerUuid }.associate { it.position to it.userUuid }
        val rtcInfos = info.userRtcInfos.associate { it.getString("user_uuid") to it.getString("stream_url") }
        val bannedUsers = info.userStreamBanned.associateBy { it.uuid }
        return List(SEAT_COUNT) { position ->
            val uuid = positions[position]
            val user = if (uuid.isNullOrEmpty()) null else users[uuid]
            if (user != null) {
                val streamUrl = rtcInfos[user.uuid] ?: user.uuid
                val isLiveBanned = bannedUsers[user.uuid]?.isBanned != true && !isOpponentLiveBanned
                LiveSeat.SeatUser(SeatUser(user, "internal_none"), streamUrl, ownerUuid, position, isLiveBanned, 0L, false)
            } else {
                LiveSeat.EmptySeat
            }
        }
    }

    /** The answer's parts: seat positions, users, their streams and the banned states. */
    class SeatInfo(json: JSONObject?) {
        val userPositions: List<UserPosition> = json.objects("user_positions").map(::UserPosition)
        val users: List<User> = json.objects("users").mapNotNull {
            runCatching { JsonHolder.json.decodeFromString<User>(it.toJSONString()) }.getOrNull()
        }
        val userRtcInfos: List<JSONObject> = json.objects("user_rtc_infos")
        val userStreamBanned: List<Banned> = json.objects("user_stream_banned").map { Banned(it.getString("user_uuid") ?: "", it.getBooleanValue("is_banned")) }
        val opponentStreamBanned: List<Banned> = json.objects("opponent_stream_banned").map { Banned(it.getString("uuid") ?: "", it.getBooleanValue("is_banned")) }
    }

    /** A user on a seat: the session whose seat it is, and its position there. */
    class UserPosition(json: JSONObject) {
        val userUuid: String = json.getString("user_uuid") ?: ""
        val ownerUuid: String = json.getString("owner_uuid") ?: ""
        val position: Int = json.getIntValue("position")
    }

    class Banned(val uuid: String, val isBanned: Boolean)

    private companion object {
        const val SEAT_COUNT = 7

        fun JSONObject?.objects(key: String): List<JSONObject> =
            this?.getJSONArray(key)?.mapNotNull { it as? JSONObject } ?: emptyList()
    }
}

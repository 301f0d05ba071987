package sb

import app.room.Channel
import app.room.LiveSession
import app.user.UserProfile
import com.alibaba.fastjson.JSONObject
import kotlinx.serialization.decodeFromString
import livemodel.LiveRoomComposite
import unnamed.JsonHolder
import unnamed.User

/**
 * The result of a finished PK (GET /v12/live/pks/{uuid}/results) seen from
 * [currentSessionUuid]'s room: both rooms, their scores and results ("victory", "lose" or "draw"),
 * the MVP and the best assist (the second MVP). Read the way LivePKResultsCollector reads the
 * results: the current PK's two sessions, the winner session deciding both results.
 */
class LivePKResultModel(json: JSONObject, currentSessionUuid: String) {
    private val mine: LiveRoomComposite
    private val other: LiveRoomComposite
    private val mineScore: Long
    private val otherScore: Long
    private val mineResult: String
    private val otherResult: String
    private val mvpUserValue: User?
    private val secondMvpUser: User?
    private val firstBloodUser: User?

    val mvpScore: Long?
    val secondMvpScore: Long?

    init {
        val rooms = json.objects("rooms").map { it.toJavaObject(Channel::class.java) }.associateBy { it.uuid }
        val sessions = json.objects("sessions").map { it.toJavaObject(LiveSession::class.java) }.associateBy { it.uuid }
        val scores = json.objects("session_scores").associate { it.getString("session_uuid") to it.getLongValue("score") }
        val profiles = json.objects("users").map { it.toJavaObject(UserProfile::class.java) }.associateBy { it.uuid }
        val users = json.objects("users").mapNotNull {
            runCatching { JsonHolder.json.decodeFromString<User>(it.toJSONString()) }.getOrNull()
        }.associateBy { it.uuid }
        val currentPkUuid = json.getString("current_pk_uuid")
        val pk = json.objects("pks").firstOrNull { it.getString("uuid") == currentPkUuid }
            ?: throw IllegalArgumentException("Required value was null.")
        val left = requireNotNull(sessions[pk.getString("left_session_uuid")])
        val right = requireNotNull(sessions[pk.getString("right_session_uuid")])
        val (mineSession, otherSession) = when (currentSessionUuid) {
            left.uuid -> left to right
            right.uuid -> right to left
            else -> throw IllegalArgumentException("Required value was null.")
        }
        mine = LiveRoomComposite(requireNotNull(rooms[mineSession.roomUuid]), mineSession, profiles[mineSession.userUuid])
        other = LiveRoomComposite(requireNotNull(rooms[otherSession.roomUuid]), otherSession, profiles[otherSession.userUuid])
        mineScore = scores[mineSession.uuid] ?: 0L
        otherScore = scores[otherSession.uuid] ?: 0L
        val winner = json.getString("winner_session_uuid")
        mineResult = when (winner) {
            mineSession.uuid -> "victory"
            otherSession.uuid -> "lose"
            else -> "draw"
        }
        otherResult = when (winner) {
            mineSession.uuid -> "lose"
            otherSession.uuid -> "victory"
            else -> "draw"
        }
        val mvp = json.getJSONObject("mvp")
        val secondMvp = json.getJSONObject("second_mvp")
        mvpUserValue = mvp?.getString("user_uuid")?.let { users[it] }
        mvpScore = mvp?.getLong("score")
        secondMvpUser = secondMvp?.getString("user_uuid")?.let { users[it] }
        secondMvpScore = secondMvp?.getLong("score")
        // GUESS: the key "first_blood" (read like "mvp"); no data file or caller shows it.
        firstBloodUser = json.getJSONObject("first_blood")?.getString("user_uuid")?.let { users[it] }
    }

    /** The current room's result. */
    val result: String get() = mineResult
    val mvpUser: User? get() = mvpUserValue
    val assistUser: User? get() = secondMvpUser
    /** The first-blood user the end dialog shows in its "first blood" row. */
    val killUser: User? get() = firstBloodUser

    fun status(): String = mineResult
    fun currentRoom(): LiveRoomComposite = mine
    fun opponentRoom(): LiveRoomComposite = other
    fun currentScore(): Long = mineScore
    fun opponentScore(): Long = otherScore
    fun currentResult(): String = mineResult
    fun opponentResult(): String = otherResult
    fun mvp(): User? = mvpUserValue
    fun bestAssist(): User? = secondMvpUser

    private companion object {
        fun JSONObject.objects(key: String): List<JSONObject> =
            getJSONArray(key)?.mapNotNull { it as? JSONObject } ?: emptyList()
    }
}

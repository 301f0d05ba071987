/*
 * Turns each HTTP response from the upstream flow into one PK result model seen from userId's
 * side. It parses the response, indexes its rooms, sessions, scores and users by id, then picks
 * the current PK. It splits that PK's two sessions into mine and other before emitting.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import nb.LivePKResults
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response
import sb.LivePKResultModel
import livemodel.LiveRoomComposite

class LivePKResultsCollector<T>(
    private val collector: FlowCollector<LivePKResultModel>,
    private val userId: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val results = ApiResponseParser.parse(value as Response, LivePKResults::class.java)

        // associateBy keeps the last entry for each key, so a duplicate id resolves to the later
        // item.
        val rooms = results.rooms.associateBy { it.id }
        val sessions = results.sessions.associateBy { it.id }
        val scoresMap = results.sessionScores.associateBy { it.sessionId }
        val usersMap = results.users.associateBy { it.id }

        // The current PK must be in pks, or requireNotNull throws and nothing is emitted for this
        // response.
        val lastScore = requireNotNull(results.pks.firstOrNull { it.pkId == results.currentPkId })

        val left = requireNotNull(sessions[lastScore.leftSessionId])
        val right = requireNotNull(sessions[lastScore.rightSessionId])
        // userId is matched against session ids. If it matches neither side, the emit throws.
        val (mine, other) = when (userId) {
            left.id -> left to right
            right.id -> right to left
            else -> throw IllegalArgumentException("Required value was null.")
        }
        val myComposite = LiveRoomComposite(requireNotNull(rooms[mine.roomId]), mine, usersMap[mine.userId])
        val otherComposite = LiveRoomComposite(requireNotNull(rooms[other.roomId]), other, usersMap[other.userId])
        val mvp = results.mvp?.let { usersMap[it.userId] }
        val secondMvp = results.secondMvp?.let { usersMap[it.userId] }
        val secondMvpScore = results.secondMvp?.score
        val host = usersMap[results.anchorUserId]
        // A session with no score entry counts as 0.
        val mineScore = scoresMap[mine.id]?.score ?: 0L
        val otherScore = scoresMap[other.id]?.score ?: 0L
        // Any winnerSessionId that matches neither session, null included, gives draw to both
        // sides. For example, winner == other.id gives mine "lose" and other "victory".
        val mineResult = when (results.winnerSessionId) {
            mine.id -> "victory"
            other.id -> "lose"
            else -> "draw"
        }
        val otherResult = when (results.winnerSessionId) {
            mine.id -> "lose"
            other.id -> "victory"
            else -> "draw"
        }

        collector.emit(
            LivePKResultModel(
                pk = lastScore,
                mine = myComposite,
                mineScore = mineScore,
                other = otherComposite,
                otherScore = otherScore,
                mineResult = mineResult,
                otherResult = otherResult,
                secondMvp = secondMvp,
                secondMvpScore = secondMvpScore,
                mvp = mvp,
                host = host,
            )
        )
    }
}

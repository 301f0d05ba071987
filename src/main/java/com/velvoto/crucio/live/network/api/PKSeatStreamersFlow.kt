/*
 * Builds the seven seat slots of one side of a PK session from each seat response. Each parsed
 * response is checked for the opponent's stream ban and merged into a fixed list of seats owned by
 * userUuid. Seat users' sound waves not yet downloaded are then queued for loading, deduplicated
 * by URL, and finally a PKSeatStreamers bundle is emitted.
 */
package com.velvoto.crucio.live.network.api

import com.velvoto.crucio.live.ui.effect.manager.LiveSoundWaveLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.LivePKSeatsResponse
import okhttp3.Response
import lc.ResponseParser as ApiResponseParser
import livemodel.LiveSeat
import sb.PKSeatStreamers
import livemodel.SeatUser

class PKSeatStreamersFlow(
    private val flow: Flow<Response>,
    private val userUuid: String,
    private val opponentUuid: String
) : Flow<PKSeatStreamers> {

    override suspend fun collect(collector: FlowCollector<PKSeatStreamers>) {
        flow.collect { response ->
            val data = ApiResponseParser.parse(response, LivePKSeatsResponse::class.java)

            // Defaults to false when the opponent has no entry in the ban list.
            val isOpponentLiveBanned = data.opponentStreamBanned.firstOrNull {
                it.uuid == opponentUuid
            }?.isBanned ?: false

            val seats = mergeSeatStreamers(data, isOpponentLiveBanned)

            // Only occupied seats contribute, and each sound wave URL is queued at most once per
            // response.
            val frames = seats.filterIsInstance<LiveSeat.SeatUser>()
                .mapNotNull { it.seatUser.user.soundWave }
                .filter { !it.isDownloaded }
                .distinctBy { it.url }

            LiveSoundWaveLoader.enqueueSoundWaves(frames)

            collector.emit(
                PKSeatStreamers(
                    data = data,
                    seats = seats,
                    isOpponentLiveBanned = isOpponentLiveBanned
                )
            )
        }
    }

    private fun mergeSeatStreamers(
        data: LivePKSeatsResponse,
        isOpponentLiveBanned: Boolean
    ): List<LiveSeat> {
        // With no positions at all, seven empty seats are returned without building the lookup
        // maps.
        if (data.userPositions.isEmpty()) {
            return List(7) {
                LiveSeat.EmptySeat
            }
        }

        val users = data
            .users
            .associateBy { it.uuid }
        // Only positions owned by this user are kept; if a position appears twice, the last
        // userUuid wins, because associate overwrites earlier keys.
        val positions = data
            .userPositions
            .filter { it.ownerUuid == userUuid }
            .associate { it.position to it.userUuid }
        val rtcInfos = data
            .userRtcInfos
            .associateBy { it.userUuid }
        val userStreamBannedMap = data
            .userStreamBanned
            .associateBy { it.userUuid }

        // Slot indexes 0 to 6 are looked up, so a position outside that range is ignored; for
        // example, position 3 with no matching user becomes an empty seat.
        return List(7) { position ->
            val uuid = positions[position]
            val user = if (uuid.isNullOrEmpty()) {
                null
            } else {
                users[uuid]
            }

            if (user != null) {
                val seatUser = SeatUser(
                    user = user,
                    avatarFrame = "internal_none"
                )
                // Falls back to the user's uuid when no RTC info exists for them.
                val streamUrl = rtcInfos[user.uuid]?.streamUrl ?: user.uuid
                val bannedInfo = userStreamBannedMap[user.uuid]
                // True only when neither this user nor the opponent room is stream-banned
                val isLiveBanned = bannedInfo?.isBanned != true && !isOpponentLiveBanned

                LiveSeat.SeatUser(
                    seatUser = seatUser,
                    streamUrl = streamUrl,
                    ownerUuid = userUuid,
                    position = position,
                    isLiveBanned = isLiveBanned,
                    0L,
                    false
                )
            } else {
                LiveSeat.EmptySeat
            }
        }
    }
}

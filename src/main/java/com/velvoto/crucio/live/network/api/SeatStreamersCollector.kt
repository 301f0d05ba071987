/*
 * Turns each response into exactly seven seat entries for one room, filling unoccupied positions
 * with empty seats, queues sound-wave items for seated users, then emits the list.
 */
package com.velvoto.crucio.live.network.api

import cb.LiveUser
import com.velvoto.crucio.live.ui.effect.manager.LiveSoundWaveLoader
import kotlinx.coroutines.flow.FlowCollector
import nb.SeatStreamersResult
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response
import livemodel.LiveSeat
import livemodel.SeatUser

/**
 * Response -> List<LiveSeat> 转换收集器
 */
internal class SeatStreamersCollector(
    private val downstream: FlowCollector<List<LiveSeat>>,
    private val roomUuid: String
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ApiResponseParser.parse(value, SeatStreamersResult::class.java)

        // 座位固定为 7 个
        val allSeats = mutableListOf<LiveSeat>()
        // With no positions at all, seven empty seats are emitted.
        if (result.userPositions.isEmpty()) {
            for (i in 0 until 7) {
                allSeats.add(LiveSeat.EmptySeat)
            }
        } else {
            // The server map goes from user uuid to seat index; inverting it gives index to uuid,
            // and if two users share an index the later entry wins.
            val userPositions: Map<Int, String> = result.userPositions.entries.associate { it.value to it.key }
            val userMap: Map<String, LiveUser> = result.users.associateBy { it.uuid }
            for (i in 0 until 7) {
                // Indexes outside 0 to 6 are never read; a blank uuid, or one with no matching
                // user, leaves that seat empty.
                val userUuid = userPositions[i]?.takeIf { it.isNotEmpty() }
                val user = userUuid?.let { userMap[it] }
                val seat: LiveSeat = if (user == null) {
                    LiveSeat.EmptySeat
                } else {
                    // Missing values fall back: frame to "internal_none", name to the uuid, mute
                    // flag to mic available, time to 0, speaking to false.
                    val seatUser = SeatUser(user, result.avatarFrames[user.uuid] ?: "internal_none")
                    val name = result.nameOverrides[userUuid] ?: user.uuid
                    val micAvailable = !(result.mutedUsers[user.uuid] ?: false)
                    val timeRemaining = result.seatTimes[user.uuid] ?: 0L
                    val isSpeaking = result.speakingUsers[user.uuid] ?: false

                    LiveSeat.SeatUser(seatUser, name, roomUuid, i, micAvailable, timeRemaining, isSpeaking)
                }
                allSeats.add(seat)
            }
        }

        // Only users placed in a seat contribute sound waves, and each uuid is queued once.
        val soundWaveItems = allSeats
            .filterIsInstance<LiveSeat.SeatUser>()
            .mapNotNull { it.seatUser.user.soundWaveItem }
            .filterNot { it.isDisabled }
            .distinctBy { it.uuid }
        LiveSoundWaveLoader.enqueueSoundWaves(soundWaveItems)

        downstream.emit(allSeats)
    }
}

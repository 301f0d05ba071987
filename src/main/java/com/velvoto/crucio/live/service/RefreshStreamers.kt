/*
 * Loads streamers on the IO dispatcher and stores each batch's refresh token. It merges the
 * streamers into the repository map, then opens the live room if any loaded streamer has
 * isMyLesseeId.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

suspend fun LiveManagerRepository.refreshStreamers(manager: LiveManager) {
    loadStreamers()
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect { streamers ->
            rtc2RefreshTokenCacheMMKV.setToken(streamers.refreshToken)

            // A lone entry whose updateTime is 0 is cleared, so only loaded entries remain after
            // the merge.
            if (this.streamers.size == 1 && this.streamers[0].updateTime == 0L) {
                this.streamers.clear()
            }

            this.streamers.putAll(streamers.streamers)

            streamers.streamers.values.find {
                it.isMyLesseeId
            } ?: return@collect

            manager.openLiveRoom(streamers = true)
        }
}

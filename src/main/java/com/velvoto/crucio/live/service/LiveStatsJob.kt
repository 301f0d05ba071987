/*
 * Suspends for a delay, then requests live stats for one session.
 */
package com.velvoto.crucio.live.service

import com.velvoto.crucio.live.network.api.LiveApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal class LiveStatsJob(
    private val delayDuration: Long?,
    private val sessionUuid: String,
    private val startTime: Long
) {
    suspend fun execute() {
        // A null delayDuration throws NullPointerException before any request.
        delay(delayDuration!!)

        // Upstream runs on IO; catch and collect discard every error and value.
        LiveApi
            .liveStats(sessionUuid, delayDuration, startTime)
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect { }
    }
}

/*
 * Switches a user's streamer ban in a live session with a single request. It then emits the ban
 * flag as re-read from the server, not the value that was requested.
 */
package com.velvoto.crucio.live.network.api

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.SkyHttpClient
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.api.delete
import com.velvoto.crucio.api.post

// Sets or clears the streamer ban, then reloads the user state and emits its ban flag.
internal suspend fun hostStreamBaned(sessionUuid: String, userUuid: String, streamBaned: Boolean, flowCollector: FlowCollector<Boolean>) {
    val request = ApiUrl.url("/v12/live/sessions/$sessionUuid/streamers/$userUuid/streamer-baned").run {
        // true sends POST and false sends DELETE to the same path.
        if (streamBaned) {
            post(null)
        } else {
            delete(null)
        }
    }

    // single() suspends until the parsed reply arrives and throws unless exactly one item is
    // emitted; the result itself is discarded.
    HostStreamBanedMapFlow(SkyHttpClient.execute(request)).single()
    // Stops here if the caller was cancelled, before the state is fetched.
    coroutineContext.ensureActive()

    val stateData = LiveApi.fetchLiveSessionUsersState(sessionUuid, userUuid).single()
    flowCollector.emit(stateData.streamBaned)
}

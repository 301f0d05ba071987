/*
 * Maps a response flow to a Boolean flow by collecting the source through EndPreflightCollector on
 * each collection.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class EndPreflightFlow(
    private val source: Flow<Response>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EndPreflightCollector(collector))
    }
}

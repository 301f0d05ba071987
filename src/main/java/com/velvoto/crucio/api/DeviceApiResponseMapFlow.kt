/*
 * Maps a Response flow to a Unit flow by routing each collection through
 * DeviceApiResponseMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DeviceApiResponseMapFlow(
    private val upstream: Flow<Response>,
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(DeviceApiResponseMapCollector(collector))
    }
}

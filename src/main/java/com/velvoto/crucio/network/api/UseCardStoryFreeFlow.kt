/*
 * Wraps a response flow as a Flow of Unit; every collect call collects the upstream again through
 * UseCardStoryFreeCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UseCardStoryFreeFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(UseCardStoryFreeCollector(collector))
    }
}

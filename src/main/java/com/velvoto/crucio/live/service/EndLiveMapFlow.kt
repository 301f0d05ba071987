/*
 * Wraps an untyped flow so each collection routes its values through a new EndLiveMapCollector,
 * yielding LiveSession values.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.room.LiveSession

class EndLiveMapFlow(
    private val flow: Flow<Any>,
    private val repository: LiveManagerRepository,
) : Flow<LiveSession> {
    override suspend fun collect(collector: FlowCollector<LiveSession>) {
        flow.collect(EndLiveMapCollector(collector, repository))
    }
}

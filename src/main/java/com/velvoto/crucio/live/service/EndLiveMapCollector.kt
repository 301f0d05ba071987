/*
 * Stores each upstream LiveSession in the repository's composite, then passes it on unchanged.
 */
package com.velvoto.crucio.live.service

import kotlinx.coroutines.flow.FlowCollector
import app.room.LiveSession

class EndLiveMapCollector(
    private val collector: FlowCollector<LiveSession>,
    private val repository: LiveManagerRepository,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Any other value type throws ClassCastException here.
        val liveSession = value as LiveSession

        repository.liveComposite.session = liveSession

        collector.emit(liveSession)
    }
}

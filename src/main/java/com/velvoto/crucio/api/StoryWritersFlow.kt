package com.velvoto.crucio.api

import app.model.ugc.UserList
import com.velvoto.crucio.network.api.StoryWritersCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Wraps the source so each value it emits is handled by StoryWritersCollector (the story's writers
 * list) before reaching the collector.
 */
class StoryWritersFlow(val source: Flow<Response>) : Flow<UserList> {
    override suspend fun collect(collector: FlowCollector<UserList>) {
        source.collect(StoryWritersCollector(collector))
    }
}

/*
 * Wraps a flow of HTTP responses so collectors receive UserList values parsed by
 * StoryWritersCollector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.UserList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryWritersFlow(private val flow: Flow<Response>) : Flow<UserList> {
    override suspend fun collect(collector: FlowCollector<UserList>) {
        // The source is collected once per collect call.
        flow.collect(StoryWritersCollector(collector))
    }
}

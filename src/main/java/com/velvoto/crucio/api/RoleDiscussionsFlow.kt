package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Delivers the response's data as a list of ChapterDiscussionBean using the shared
 * ResponseDataCollector.
 */
class RoleDiscussionsFlow(private val upstream: Flow<Response>) : Flow<List<ChapterDiscussionBean>> {
    override suspend fun collect(collector: FlowCollector<List<ChapterDiscussionBean>>) {
        upstream.collect(ResponseDataCollector(collector))
    }
}

/*
 * Wraps a response flow so collecting it emits one nullable room composite per response, built by
 * the session collector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import app.room2.RoomComposite as LiveComposite

/**
 * 将 Response flow 转换为 LiveComposite flow
 */
internal class UserLiveSessionFlow(
    private val source: Flow<Response>
) : Flow<LiveComposite?> {
    override suspend fun collect(collector: FlowCollector<LiveComposite?>) {
        source.collect(UserLiveSessionCollector(collector))
    }
}

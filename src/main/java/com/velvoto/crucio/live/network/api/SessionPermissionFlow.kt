/*
 * Wraps a response flow so collecting it emits one nullable co-live status per response, parsed by
 * the permission collector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nb.CoLiveStatus
import okhttp3.Response

/**
 * 将 Response flow 转换为 CoLiveStatus flow
 */
internal class SessionPermissionFlow(
    private val source: Flow<Response>
) : Flow<CoLiveStatus?> {
    override suspend fun collect(collector: FlowCollector<CoLiveStatus?>) {
        source.collect(SessionPermissionCollector(collector))
    }
}

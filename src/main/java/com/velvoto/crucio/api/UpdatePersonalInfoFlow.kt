/*
 * Adapts a Flow of raw OkHttp responses into a Flow of Unit by collecting the source through
 * UpdatePersonalInfoCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * 更新用户资料 Response Flow
 */
class UpdatePersonalInfoFlow(
    private val source: Flow<Response>
): Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(UpdatePersonalInfoCollector(collector))
    }

}

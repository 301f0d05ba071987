/*
 * Maps a response flow to ApiResult<Unit> values; nothing runs until collected, and then each
 * upstream response passes through RemarksCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import okhttp3.Response

class RemarksFlow(private val flow: Flow<Response>) : Flow<ApiResult<Unit>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<Unit>>) {
        flow.collect(RemarksCollector(collector))
    }
}

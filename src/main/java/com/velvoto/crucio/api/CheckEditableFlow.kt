package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResponse

/**
 * Each collect re-collects the upstream map response; ResponseCheckCollector reduces it to one
 * Boolean.
 */
class CheckEditableFlow(@JvmField val flow: Flow<ApiResponse<Map<String, Boolean>>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ResponseCheckCollector(collector))
    }
}

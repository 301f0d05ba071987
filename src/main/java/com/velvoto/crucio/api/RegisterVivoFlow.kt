package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResponse

/**
 * Adapts the source by collecting through UnitResponseCollector, so nothing runs until collected.
 */
class RegisterVivoFlow(val source: Flow<ApiResponse<Unit>>) : Flow<ApiResponse<Unit>> {
    override suspend fun collect(collector: FlowCollector<ApiResponse<Unit>>) {
        source.collect(UnitResponseCollector(collector))
    }
}

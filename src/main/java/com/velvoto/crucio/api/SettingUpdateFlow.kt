/*
 * Each collect re-collects the upstream responses through a ResponseUnitCollector7 that wraps the
 * given Unit collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SettingUpdateFlow(
    private val upstream: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(ResponseUnitCollector7(collector))
    }
}

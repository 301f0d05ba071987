/*
 * Exposes the SVIP reward check as a Flow<Unit> by collecting the upstream response flow through a
 * new SvipRegisterRewardMapCollector on each collect call.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SvipRegisterRewardMapFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(SvipRegisterRewardMapCollector(collector))
    }
}

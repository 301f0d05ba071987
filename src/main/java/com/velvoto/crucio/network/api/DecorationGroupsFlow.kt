/*
 * Adapts a flow of HTTP responses into a flow of decoration groups by collecting the upstream
 * through a new DecorationGroupsCollector.
 */
package com.velvoto.crucio.network.api

import unnamed.DecorationGroupResponse as DecorationGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DecorationGroupsFlow(
    private val flow: Flow<Response>
) : Flow<DecorationGroup?> {
    override suspend fun collect(collector: FlowCollector<DecorationGroup?>) {
        flow.collect(DecorationGroupsCollector(collector))
    }
}

/*
 * Adapts a flow of HTTP responses into a flow of Unit, one per successful response, by routing
 * each through RoleRemoveTagMapCollector.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.RoleRemoveTagMapCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RoleRemoveTagMapFlow(
    private val source: Flow<Response>,
) : Flow<Unit> {

    /**
     * Each collect call starts a fresh collection of the source.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(RoleRemoveTagMapCollector(collector))
    }
}

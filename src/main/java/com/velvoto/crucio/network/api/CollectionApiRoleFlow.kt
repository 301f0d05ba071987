/*
 * Lazily maps a Response flow to role detail responses; collecting it collects the source with a
 * decoding collector built for that call.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleDetailResponse as RoleResponse

class CollectionApiRoleFlow(
    private val flow: Flow<Response>,
) : Flow<RoleResponse> {
    override suspend fun collect(collector: FlowCollector<RoleResponse>) {
        flow.collect(CollectionApiRoleCollector(collector))
    }
}

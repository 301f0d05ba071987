/*
 * Role detail flow over a Response flow; upstream values reach the caller one at a time through a
 * new collector per collect.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.RoleDetailResponse as RoleResponse

class CollectionApiRoleByCharacterFlow(
    private val flow: Flow<Response>,
) : Flow<RoleResponse> {
    override suspend fun collect(collector: FlowCollector<RoleResponse>) {
        flow.collect(CollectionApiRoleByCharacterCollector(collector))
    }
}

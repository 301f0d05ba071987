/*
 * Maps each role detail response from the wrapped flow to a CollectionRole through the repository
 * and emits it.
 */
package com.velvoto.crucio.ui.role.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionRole
import unnamed.RoleDetailResponse as RoleResponse

class RoleMappedFlow(private val flow: Flow<RoleResponse>, private val repository: RoleDetailRepository) : Flow<CollectionRole> {
    override suspend fun collect(collector: FlowCollector<CollectionRole>) {
        flow.collect { response ->
            val role = repository.parseRoleDetail(response)
            collector.emit(role)
        }
    }
}

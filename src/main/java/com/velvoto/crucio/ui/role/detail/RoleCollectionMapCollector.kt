/*
 * Adapts a downstream CollectionRole collector to accept role detail responses, parsing each one
 * through the repository before forwarding it.
 */
package com.velvoto.crucio.ui.role.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionRole
import unnamed.RoleDetailResponse as RoleResponse

class RoleCollectionMapCollector(private val collector: FlowCollector<CollectionRole>, private val repository: RoleDetailRepository) : FlowCollector<RoleResponse> {
    override suspend fun emit(value: RoleResponse) {
        collector.emit(repository.parseRoleDetail(value))
    }
}

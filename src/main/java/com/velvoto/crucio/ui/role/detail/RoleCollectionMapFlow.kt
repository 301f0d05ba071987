/*
 * Exposes a response flow as a Flow of CollectionRole, where each collect call collects the
 * upstream again and parses every item through RoleCollectionMapCollector.
 */
package com.velvoto.crucio.ui.role.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionRole
import unnamed.RoleDetailResponse as RoleResponse

class RoleCollectionMapFlow(private val flow: Flow<RoleResponse>, private val repository: RoleDetailRepository) : Flow<CollectionRole> {
    override suspend fun collect(collector: FlowCollector<CollectionRole>) {
        flow.collect(RoleCollectionMapCollector(collector, repository))
    }
}

/*
 * Turns tag responses into string lists through the repository parser. Nothing is read until a
 * collector calls collect, which then starts the wrapped flow.
 */
package com.velvoto.crucio.ui.role.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleTagResponse as RoleTagDataResponse

class RoleTagDataMappedFlow(private val flow: Flow<RoleTagDataResponse>, private val repository: RoleDetailRepository) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        flow.collect { value ->
            val tags = repository.parseRoleTags(value)
            collector.emit(tags)
        }
    }
}

/*
 * Converts each tag response from the wrapped flow into a list of tag strings through the
 * repository, emitting one list per upstream response.
 */
package com.velvoto.crucio.ui.role.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleTagResponse as RoleTagDataResponse

class RoleTagDataFlow(private val flow: Flow<RoleTagDataResponse>, private val repository: RoleDetailRepository) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        flow.collect { response ->
            val tagData = repository.parseRoleTags(response)
            collector.emit(tagData)
        }
    }
}

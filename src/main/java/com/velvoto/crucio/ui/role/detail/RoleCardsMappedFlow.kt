/*
 * Maps card responses to role card lists through the repository, one emission per response.
 */
package com.velvoto.crucio.ui.role.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleDetailCardResponse
import unnamed.RoleCard

class RoleCardsMappedFlow(private val flow: Flow<RoleDetailCardResponse>, private val repository: RoleDetailRepository) : Flow<List<RoleCard>> {
    override suspend fun collect(collector: FlowCollector<List<RoleCard>>) {
        // Each collect call on this flow collects the wrapped flow again, so parsing repeats for
        // every collector.
        flow.collect { response ->
            val roleCards = repository.parseRoleCards(response)
            collector.emit(roleCards)
        }
    }
}

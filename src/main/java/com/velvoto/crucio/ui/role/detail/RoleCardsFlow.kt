/*
 * Turns each card response from the wrapped flow into a list of role cards through the repository
 * parser, emitting one list per response in arrival order.
 */
package com.velvoto.crucio.ui.role.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleDetailCardResponse
import unnamed.RoleCard

class RoleCardsFlow(private val flow: Flow<RoleDetailCardResponse>, private val repository: RoleDetailRepository) : Flow<List<RoleCard>> {
    override suspend fun collect(collector: FlowCollector<List<RoleCard>>) {
        flow.collect { response ->
            val cards = repository.parseRoleCards(response)
            // Emitting inside the upstream collect means a slow downstream collector also holds
            // back the upstream.
            collector.emit(cards)
        }
    }
}

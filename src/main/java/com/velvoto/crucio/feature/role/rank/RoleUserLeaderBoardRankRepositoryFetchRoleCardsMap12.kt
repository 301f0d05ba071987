/*
 * Collector that runs each incoming CardListData through repository.buildCardList and forwards the
 * resulting list downstream, in arrival order.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CardListData

class RoleUserLeaderBoardRankRepositoryFetchRoleCardsMap12(
    private val downstream: FlowCollector<List<*>>,
    private val repository: RoleUserLeaderBoardRankRepository,
) : FlowCollector<CardListData> {
    override suspend fun emit(value: CardListData) {
        // If buildCardList throws, nothing is emitted and the exception ends collection.
        val cards = repository.buildCardList(value)
        downstream.emit(cards)
    }
}

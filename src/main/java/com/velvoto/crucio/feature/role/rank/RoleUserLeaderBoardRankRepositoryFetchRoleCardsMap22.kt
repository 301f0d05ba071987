/*
 * Collector with the same body as RoleUserLeaderBoardRankRepositoryFetchRoleCardsMap12: each
 * CardListData goes through repository.buildCardList, and the list is emitted downstream.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CardListData

class RoleUserLeaderBoardRankRepositoryFetchRoleCardsMap22(
    private val downstream: FlowCollector<List<*>>,
    private val repository: RoleUserLeaderBoardRankRepository,
) : FlowCollector<CardListData> {
    override suspend fun emit(value: CardListData) {
        val cards = repository.buildCardList(value)
        downstream.emit(cards)
    }
}

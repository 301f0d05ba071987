/*
 * Turns a flow of CardListData into a flow of card lists by wrapping the downstream collector in
 * RoleUserLeaderBoardRankRepositoryFetchRoleCardsMap12 when collected.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CardListData

class RoleUserLeaderBoardRankRepositoryFetchRoleCardsMap1(
    private val upstream: Flow<CardListData>,
    private val repository: RoleUserLeaderBoardRankRepository,
) : Flow<List<*>> {
    override suspend fun collect(
        collector: FlowCollector<List<*>>,
    ) {
        // The flow is cold, so each collect call collects upstream again.
        upstream.collect(
            RoleUserLeaderBoardRankRepositoryFetchRoleCardsMap12(
                collector,
                repository,
            )
        )
    }
}

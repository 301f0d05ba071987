package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleDetailCardResponse
import unnamed.RoleCard

/**
 * Cold flow: the upstream runs again, through a new RoleCardsMapCollector, each time this flow
 * is collected.
 */
class FetchRoleCardsFlow(
    val upstream: Flow<RoleDetailCardResponse>,
    val repository: RoleUserLeaderBoardRankRepository,
) : Flow<List<RoleCard>> {
  @Suppress("UNCHECKED_CAST")
  override suspend fun collect(collector: FlowCollector<List<RoleCard>>) {
    // RoleCardsMapCollector is typed Any?; it emits the cards sorted by the page order.
    upstream.collect(RoleCardsMapCollector(collector as FlowCollector<Any?>, repository))
  }
}

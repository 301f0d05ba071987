package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LeaderBoardRecordItem
import unnamed.RankItem
import unnamed.RoleCard

/**
 * Cold flow: the upstream runs again, through a new FetchRoleCardsCollector, each time this flow
 * is collected.
 */
class FetchRoleCardsFlow(
    val upstream: Flow<Pair<List<RankItem>, LeaderBoardRecordItem>>,
    val repository: RoleUserLeaderBoardRankRepository,
) : Flow<List<RoleCard>> {
  override suspend fun collect(collector: FlowCollector<List<RoleCard>>) {
    upstream.collect(FetchRoleCardsCollector(collector, repository))
  }
}

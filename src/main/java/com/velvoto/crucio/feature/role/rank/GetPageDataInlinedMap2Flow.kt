package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LeaderBoardRecordItem
import unnamed.RankItem
import unnamed.RankPageData

/**
 * Cold flow: every collect starts the upstream again and wraps the collector, so each collector
 * gets its own chain.
 */
class GetPageDataInlinedMap2Flow(
    val upstream: Flow<RankPageData>,
    val repository: RoleUserLeaderBoardRankRepository,
    val roleUuid: String,
) : Flow<Pair<List<RankItem>, LeaderBoardRecordItem>> {
  override suspend fun collect(collector: FlowCollector<Pair<List<RankItem>, LeaderBoardRecordItem>>) {
    upstream.collect(GetPageDataInlinedMap2Collector(collector, repository, roleUuid))
  }
}

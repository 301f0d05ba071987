package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LeaderBoardRecordItem
import unnamed.RankItem
import unnamed.RankPageData

/**
 * Maps each page one to one; if buildRankPage throws, nothing is emitted and the error ends
 * collection.
 */
class GetPageDataInlinedMap1Collector(
    val downstream: FlowCollector<Pair<List<RankItem>, LeaderBoardRecordItem>>,
    val repository: RoleUserLeaderBoardRankRepository,
    val roleUuid: String,
) : FlowCollector<RankPageData> {
  /**
   * roleUuid is fixed at construction, so every page emitted through this collector is built for
   * that one role.
   */
  override suspend fun emit(value: RankPageData) {
    downstream.emit(RoleUserLeaderBoardRankRepository.buildRankPage(repository, roleUuid, value))
  }
}

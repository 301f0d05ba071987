package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleUserLeaderBoard
import unnamed.ValueHolder
import unnamed.RankPageData

/**
 * Maps each page one to one; if buildRankPage throws, nothing is emitted and the error ends
 * collection.
 */
class GetPageDataInlinedMap2Collector(
    val downstream: FlowCollector<Pair<List<RoleUserLeaderBoard>?, ValueHolder<List<RoleUserLeaderBoard>>>>,
    val repository: RoleUserLeaderBoardRankRepository,
    val nextId: String?,
) : FlowCollector<RankPageData> {
  /**
   * nextId (the page cursor, null for the first page) is fixed at construction, so every response
   * emitted through this collector is split as that page (see buildRankData).
   */
  override suspend fun emit(value: RankPageData) {
    downstream.emit(repository.buildRankData(nextId, value))
  }
}

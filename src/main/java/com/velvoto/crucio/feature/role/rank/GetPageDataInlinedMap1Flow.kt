/*
 * Cold flow that passes each upstream RankPageData through repository.buildRankData and emits the
 * resulting leaderboard pair, splitting every item as the page named by the nextId cursor fixed at
 * construction.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleUserLeaderBoard
import unnamed.ValueHolder
import unnamed.RankPageData

class GetPageDataInlinedMap1Flow(
    val upstream: Flow<RankPageData>,
    val repository: RoleUserLeaderBoardRankRepository,
    val nextId: String?,
) : Flow<Pair<List<RoleUserLeaderBoard>?, ValueHolder<List<RoleUserLeaderBoard>>>> {
  override suspend fun collect(collector: FlowCollector<Pair<List<RoleUserLeaderBoard>?, ValueHolder<List<RoleUserLeaderBoard>>>>) {
    // A new collector wraps the caller's collector on each collect, so the upstream runs again
    // every time.
    upstream.collect(GetPageDataInlinedMap1Collector(collector, repository, nextId))
  }
}

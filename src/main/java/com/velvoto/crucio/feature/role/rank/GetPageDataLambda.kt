/*
 * Invoking this always throws IllegalStateException, so its collector never gets a leaderboard
 * pair and the collection fails.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleUserLeaderBoard
import unnamed.ValueHolder

internal class GetPageDataLambda {
  suspend operator fun invoke(collector: FlowCollector<Pair<List<RoleUserLeaderBoard>?, ValueHolder<List<RoleUserLeaderBoard>>>>) {
    throw IllegalStateException("id 缺失")
  }
}

package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LeaderBoardRecordItem
import unnamed.RankItem

/**
 * Never emits; any collection ends in IllegalStateException, so downstream gets no page pair.
 */
internal class GetPageDataLambda {
  suspend operator fun invoke(collector: FlowCollector<Pair<List<RankItem>, LeaderBoardRecordItem>>) {
    throw IllegalStateException("id 缺失")
  }
}

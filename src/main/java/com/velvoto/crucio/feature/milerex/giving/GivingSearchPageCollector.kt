package com.velvoto.crucio.feature.milerex.giving

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ListResult
import unnamed.UserPageResult

class GivingSearchPageCollector(
    private val collector: FlowCollector<ListResult>,
    private val milerexGivingSearchPageFragment: MilerexGivingSearchPageFragment
): FlowCollector<UserPageResult> {
    override suspend fun emit(value: UserPageResult) {
        // The page lists user uuids only; full users come from the separate users list, keyed by
        // uuid.
        val userMap = value.users.associateBy { it.uuid }
        collector.emit(
            ListResult(
                list = value.page.list.mapNotNull { userMap[it] },
                hasMore = value.page.hasMore,
                cursor = value.page.cursor
            )
        )
    }
}

/*
 * Maps each BlackListResult to a PagingData holding the users named by the page, passing hasMore
 * and cursor through unchanged.
 */
package com.velvoto.crucio.feature.milerex.giving

import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PagingData
import unnamed.User
import unnamed.BlackListResult

class GivingSearchPageCollector(
    private val collector: FlowCollector<PagingData<List<User>>>,
    private val milerexGivingSearchPageFragment: MilerexGivingSearchPageFragment
): FlowCollector<BlackListResult> {
    override suspend fun emit(value: BlackListResult) {
        // Looking users up by uuid keeps the page list's order; for example, a page of [a, b, c]
        // with users only for a and c yields [a, c].
        val userMap = value.users.associateBy { it.uuid }
        collector.emit(
            PagingData(
                data = value.page.list.mapNotNull { userMap[it] },
                hasMore = value.page.hasMore,
                cursor = value.page.cursor
            )
        )
    }
}

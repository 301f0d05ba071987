/*
 * Converts each BlackListResult into a PagingData of users for the downstream collector, keeping
 * the page's hasMore and cursor.
 */
package com.velvoto.crucio.feature.milerex.giving

import kotlinx.coroutines.flow.FlowCollector
import unnamed.BlackListResult
import li.etc.paging.common.PagingData
import unnamed.User

class GivingFollowingPageCollector(
    private val collector: FlowCollector<PagingData<List<User>>>,
    private val fragment: MilerexGivingUserFollowingFragment
) : FlowCollector<BlackListResult> {
    override suspend fun emit(value: BlackListResult) {
        // Page order comes from the uuid list. Uuids with no matching user are dropped, and if two
        // users share a uuid the last one is kept.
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

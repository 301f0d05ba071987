/*
 * Reorders each page of user search results to match the page's uuid list and emits the users
 * downstream with that page's cursor and hasMore flag.
 */
package com.velvoto.crucio.feature.search.searchresult.searchlist.user

import kotlinx.coroutines.flow.FlowCollector
import unnamed.SearchUserPageResponse
import unnamed.UserBean
import unnamed.ValueHolder

class UserPageDataCollector(
    private val collector: FlowCollector<ValueHolder<List<UserBean>>>,
    private val fragment: SearchUserFragment,
) : FlowCollector<SearchUserPageResponse> {
    /**
     * 将返回的用户列表按 pageBean.list 的顺序重建为 UserBean 列表
     */
    override suspend fun emit(value: SearchUserPageResponse) {
        val uuidToUserMap = value.users.associateBy { it.uuid }
        // Uuids with no matching user are skipped, so the emitted list may be shorter than the
        // page's uuid list.
        val users = value.page.list.mapNotNull { uuidToUserMap[it] }
        collector.emit(
            ValueHolder(users, value.page.cursor, value.page.hasMore)
        )
    }
}

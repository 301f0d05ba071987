/*
 * Maps a paged user search response to a holder of the users named on the page, in page order,
 * keeping the page's cursor and more-flag, and emits one holder per response.
 */
package com.velvoto.crucio.feature.search.searchresult.searchlist.remark

import kotlinx.coroutines.flow.FlowCollector

import unnamed.SearchUserPageResponse as SearchRemarkResponse

import unnamed.ValueHolder
import com.velvoto.crucio.ui.search.searchresult.searchlist.remark.SearchRemarkFragment

public class SearchRemarkMapCollector<T>(private val collector: FlowCollector<T>, private val fragment: SearchRemarkFragment) : FlowCollector<SearchRemarkResponse> {
    override suspend fun emit(value: SearchRemarkResponse) {
        val users = value.users
        val page = value.page

        // associateBy keeps the last user for a repeated uuid, and a uuid listed twice on the page
        // yields that user twice.
        val usersMap = users.associateBy { it.uuid }

        // Keeps only the uuids on the page that match a known user
        val data = page.list.mapNotNull { usersMap[it] }

        collector.emit(ValueHolder(data, page.cursor, page.hasMore) as T)
    }
}

/*
 * Shows user search results from SearchApi.userRemarkList, mapping each page into PagingData of
 * users ordered by the page's id list. Adapter callbacks go through a CallbackDispatcher bound to
 * this fragment. After the base keyword observation starts, user updates from an activity-scoped
 * view model are pushed into the adapter so rows that are already shown stay current.
 */
package com.velvoto.crucio.ui.search.searchresult.searchlist.remark

import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.network.api.SearchApi
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultRemarkAdapter
import com.velvoto.crucio.ui.search.searchresult.searchlist.base.BaseSearchListFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PagingData
import unnamed.CallbackDispatcher
import unnamed.SearchUserPageResponse as ClickCallback
import unnamed.UserBean

class SearchRemarkFragment : BaseSearchListFragment<UserBean>() {
    override val emptyTextRes: Int = 2131886782

    /**
     * Scoped to the activity, so user changes observed elsewhere in the same activity also reach
     * this list.
     */
    private val userObserverViewModel by activityViewModels<UserObserverViewModel>()

    override val adapter by lazy {
        SearchResultRemarkAdapter().apply {
            listener = CallbackDispatcher(this@SearchRemarkFragment, 3.toByte())
        }
    }

    override suspend fun fetchSearchResults(searchText: String, cursor: String?): Flow<PagingData<List<UserBean>>> {
        return SearchApi.userRemarkList(searchText, cursor)
            .map { it.convertResponse() }
    }

    override fun observeKeyword() {
        super.observeKeyword()
        // Registered after the base observation; each update is handed to the adapter for as long
        // as this fragment is the observing owner.
        userObserverViewModel.observeUsers(this) {
            adapter.checkUserUpdate(it)
        }
    }

    // Keeps the users in the order of the page's id list, skipping ids without a user.
    private fun ClickCallback.convertResponse(): PagingData<List<UserBean>> {
        val pageResponse = this.page
        // Example: a page list of [a, b, c] with users for a and c gives [a, c]. If two users
        // share a uuid, associateBy keeps the last one.
        val responseMap = this.users.associateBy { it.uuid }
        val responseList = pageResponse.list.mapNotNull { uuid ->
            responseMap[uuid]
        }
        return PagingData(responseList, pageResponse.cursor, pageResponse.hasMore)
    }

    companion object {
        @JvmField
        val stable: Int = 0
    }
}

package com.velvoto.crucio.ui.search.searchresult.searchlist.remark

import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.network.api.SearchApi
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultRemarkAdapter
import com.velvoto.crucio.ui.search.searchresult.searchlist.base.BaseSearchListFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import response.ClickCallback
import app.user.UserProfile

class SearchRemarkFragment : BaseSearchListFragment<UserProfile>() {
    override val emptyLayoutRes: Int = 2131886782

    private val userObserverViewModel by activityViewModels<UserObserverViewModel>()

    override val adapter by lazy {
        SearchResultRemarkAdapter().apply {
            setUserClickListener { profile ->
                ProfileFragment.launch(requireActivity(), profile.uuid)
            }
        }
    }

    override suspend fun load(searchText: String, cursor: String): Flow<PageResult<List<UserProfile>>> {
        return SearchApi.searchRemarkUsers(searchText, cursor)
            .map { it.convertResponse() }
    }

    override fun initListeners() {
        super.initListeners()
        userObserverViewModel.observeUsers(this) {
            adapter.updateUsers(it)
        }
    }

    // Keeps the users in the order of the page's id list, skipping ids without a user.
    private fun ClickCallback.convertResponse(): PageResult<List<UserProfile>> {
        val pageResponse = this.page
        // When two users share a uuid, associateBy keeps the last one, so an id listed twice maps
        // to that user each time.
        val responseMap = this.users.associateBy { it.uuid }
        val responseList = pageResponse.list.mapNotNull { uuid ->
            responseMap[uuid]
        }
        // Cursor and hasMore pass through unchanged, so skipped ids never shift where the next
        // page starts. A page may hold fewer users than ids, even none, while hasMore stays true.
        return PageResult(responseList, pageResponse.cursor, pageResponse.hasMore)
    }
}

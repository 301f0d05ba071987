package com.velvoto.crucio.feature.search.searchresult.searchlist.user

import com.velvoto.crucio.R
import com.velvoto.crucio.api.SearchApi
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultUserAdapter
import com.velvoto.crucio.feature.search.searchresult.searchlist.base.BaseSearchListFragment
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.flow.Flow
import app.paging.common.PageResult
import unnamed.IndexedThunk
import unnamed.UserBean

/**
 * The users tab of the search results: each page of matching users comes in the order of the
 * response's uuid list; a tap opens the user's profile (the adapter's listener).
 */
class SearchUserFragment : BaseSearchListFragment<List<UserBean>>() {

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        IndexedThunk(this, 12.toByte()).invoke() as SearchResultUserAdapter
    }

    override suspend fun fetchPage(keyword: String, cursor: String?): Flow<PageResult<List<UserBean>>> {
        return UserPageDataFlow(SearchApi.userList(keyword, cursor), this)
    }

    override fun createAdapter(): PageRecyclerDiffAdapter3<*, *> = adapter

    override fun getEmptyMessageRes(): Int = R.string.empty_search_user_text

    companion object {
        @JvmField
        val stable: Int = 0

        @JvmField
        val stability: Int = 0
    }
}

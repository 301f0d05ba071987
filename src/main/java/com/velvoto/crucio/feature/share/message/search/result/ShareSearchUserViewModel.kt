package com.velvoto.crucio.feature.share.message.search.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.api.SearchApi
import com.velvoto.crucio.feature.share.message.ShareThreadMessageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import unnamed.FactoryLambda
import unnamed.UserBean

/**
 * Users found for the query submitted on the share screen: one pager per trimmed keyword (kept in
 * [pager] by SearchUserFlowCollector), none while the query is empty.
 */
class ShareSearchUserViewModel(private val shareThreadViewModel: ShareThreadMessageViewModel) : ViewModel() {

    /** One page of the user search for [keyword]; the key is the server cursor. */
    class SearchPagingSource(private val keyword: String) : PagingSource<String, UserBean>() {
        // Null makes every refresh start again from the first page.
        override fun getRefreshKey(state: PagingState<String, UserBean>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, UserBean> {
            return try {
                withContext(Dispatchers.IO) {
                    val response = SearchApi.userList2(keyword, params.key).single()
                    val users = response.users.associateBy { it.uuid }
                    // Server order; ids without a user entry are dropped.
                    LoadResult.Page(
                        data = response.page.list.mapNotNull { users[it] },
                        prevKey = null,
                        nextKey = if (response.page.hasMore) response.page.cursor else null
                    )
                }
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
    }

    /** The pager of one keyword; FactoryLambda's user-search case builds its sources. */
    class SearchPager(val keyword: String) : SkyPager(
        sourceFactory = @Suppress("UNCHECKED_CAST") (FactoryLambda(keyword, 3.toByte()) as () -> PagingSource<String, Any>)
    ) {
        companion object {
            const val pageSize = 20
        }
    }

    var pager: SearchPager? = null

    private val pagerFlow = flow<SearchPager?> {
        shareThreadViewModel.submittedQuery.collect(TrimmingFlowCollector(SearchUserFlowCollector(this, this@ShareSearchUserViewModel)))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingDataFlow = pagerFlow.transformLatest { pager ->
        // An empty query shows an empty list instead of the previous results.
        emitAll(pager?.pageDataFlow ?: flowOf(SkyPager.PageData.empty()))
    }.cachedIn(viewModelScope)

    @OptIn(ExperimentalCoroutinesApi::class)
    val loadErrorFlow = pagerFlow.transformLatest { pager ->
        emitAll(pager?.events ?: flowOf())
    }

    companion object
}

package com.velvoto.crucio.feature.search.users.follow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.SkyPager.PageData
import app.lanravel.skypaging.activeWhen
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import unnamed.BlackListResult
import unnamed.UserBean

/**
 * Searches the signed-in user's followings: one pager per trimmed keyword (SearchPager, kept in
 * [pager] by FollowSearchTaskCollector); an empty keyword shows nothing.
 */
class FollowUserSearchViewModel : ViewModel() {

    /** The keyword as typed (spaces already stripped by the page). */
    val searchKeywordState = MutableStateFlow("")

    /** The results load only while this is true. */
    val isEnableState = MutableStateFlow(true)

    inner class SearchPager(val query: String) : SkyPager(
        sourceFactory = { FollowingSearchPagingSource(query) as PagingSource<String, Any> }
    )

    /** The current keyword's pager; null while the keyword is empty. */
    var pager: SearchPager? = null

    private val pagerFlow = flow<SearchPager?> {
        searchKeywordState.collect(FollowSearchTextTrimCollector(FollowSearchTaskCollector(this, this@FollowUserSearchViewModel)))
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    val pageDataFlow = pagerFlow.transformLatest { pager ->
        emitAll(pager?.pageDataFlow ?: flowOf(PageData.empty()))
    }.activeWhen(isEnableState).cachedIn(viewModelScope)

    @OptIn(ExperimentalCoroutinesApi::class)
    val errorToastFlow = pagerFlow.transformLatest { pager ->
        emitAll(pager?.events ?: flowOf())
    }

    /** Searches the current keyword again from the first page. */
    fun refresh() {
        pager?.refresh()
    }

    /** Loads the page that failed again. */
    fun retry() {
        pager?.retry()
    }

    /**
     * One keyword's followings (/v11/user/followings/search): the server answers the page at the
     * load's cursor, the users in page order; ids with no user entry are dropped.
     */
    private class FollowingSearchPagingSource(private val keyword: String) : PagingSource<String, UserBean>() {
        override fun getRefreshKey(state: PagingState<String, UserBean>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, UserBean> {
            return try {
                withContext(Dispatchers.IO) {
                    val result = UserApi.relationSearchPage("/v11/user/followings/search", keyword, params.key).single() ?: BlackListResult()
                    val users = result.users.associateBy { it.uuid }
                    val list = result.page.list.mapNotNull { users[it] }
                    LoadResult.Page(list, null, if (result.page.hasMore) result.page.cursor else null)
                }
            } catch (e: Throwable) {
                LoadResult.Error(e)
            }
        }
    }
}

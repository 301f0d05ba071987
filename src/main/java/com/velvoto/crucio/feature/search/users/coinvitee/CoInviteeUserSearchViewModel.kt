/*
 * Runs a paged, cursor-based user search from a text query and lets the screen send a write
 * invitation to a chosen user. Each typed query is trimmed and de-duplicated, and every distinct
 * keyword gets its own pager. Its events and page data are exposed through flatMapLatest, so only
 * the newest keyword's results reach the screen. Each page comes from a followings search, with
 * the author filtered out.
 */
package com.velvoto.crucio.feature.search.users.coinvitee

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.stateIn
import unnamed.BlackListResult
import unnamed.CoInviteeComposite
import unnamed.ToastUtils

class CoInviteeUserSearchViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val collectionUuid = savedStateHandle.get<String>("bundle_collection_uuid").orEmpty()
    val authorUuid = savedStateHandle.get<String>("bundle_author_uuid").orEmpty()

    val queryState = MutableStateFlow("")

    val searchQueryState = queryState.asStateFlow()
    /**
     * Trimming before distinctUntilChanged means "abc " and "abc" map to one pager, so adding
     * spaces does not restart the search.
     */
    private val searchQueryDistinctState = searchQueryState
        .map { query -> query.trim() }
        .distinctUntilChanged()

    // 每个搜索词对应一个新的分页器
    private val searchResultState = searchQueryDistinctState
        .map { keyword -> CollectionSearchPager(keyword) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(DEFAULT_STATE_IN_TIMEOUT), null)

    /**
     * searchResultState starts as null and keeps the current pager for five seconds after the last
     * subscriber leaves; while it is null, both result flows emit nothing.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val searchResults = searchResultState.flatMapLatest { pager -> pager?.events ?: emptyFlow() }

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so a collector that resubscribes reuses
     * them instead of reloading; a new keyword cancels the old pager's flow.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagedUsers = searchResultState
        .flatMapLatest { pager -> pager?.pageDataFlow ?: emptyFlow() }
        .cachedIn(viewModelScope)

    /**
     * The request runs on Dispatchers.IO, an API error is shown as a toast message, and each
     * emitted value shows the success toast; the returned Job lets the caller cancel the request.
     */
    fun inviteWriter(userUuid: String): Job =
        viewModelScope.launch {
            UgcApi
                .inviteWriter(collectionUuid, userUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> ToastUtils.showToast(message) }
                .collect(InviteSuccessCollector)
        }

    var searchJob: Job? = null

    var pager: CollectionSearchPager? = null

    companion object {
        /**
         * Milliseconds that WhileSubscribed waits before stopping the upstream pager flow.
         */
        private const val DEFAULT_STATE_IN_TIMEOUT = 5000L
    }

    /**
     * Ignores the emitted value; any emission counts as success and shows one toast.
     */
    private object InviteSuccessCollector : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            ToastUtils.showRes(R.string.invite_writer_success)
        }
    }

    class SearchUserPagingSource(
        private val authorUuid: String,
        private val keyword: String
    ) : PagingSource<String, CoInviteeComposite>() {
        /**
         * Returning null makes a refresh start again from the first page.
         */
        override fun getRefreshKey(state: PagingState<String, CoInviteeComposite>): String? {
            return null
        }

        override suspend fun load(params: LoadParams<String>): LoadResult<String, CoInviteeComposite> {
            return runCatching {
                // params.key is the cursor of the page to load; null asks for the first page.
                val cursor = params.key
                withContext(Dispatchers.IO) {
                    // single() takes the one response of the request flow; a null response is
                    // replaced by a new BlackListResult.
                    val searchResponse = UserApi.relationSearchPage("/v11/user/followings/search", keyword, cursor)
                        .single() ?: BlackListResult()
                    val userBeans = searchResponse.users
                    val pageBean = searchResponse.page
                    // Users are indexed by uuid, so the page's uuid list sets the result order; a
                    // uuid with no matching user is dropped.
                    val userDatum = userBeans.associateBy { userData -> userData.uuid }
                    val list = pageBean.list.mapNotNull { userUuid ->
                        // 排除作者本人
                        val userData = userDatum[userUuid]
                        if (userData == null || userData.uuid == authorUuid) {
                            return@mapNotNull null
                        }

                        CoInviteeComposite(
                            user = userData,
                            authorUuid = authorUuid
                        )
                    }

                    // Paging moves only forward: if hasMore is true and cursor is "c2", the next
                    // load receives "c2" as its key; otherwise paging stops.
                    val nextKey = if (pageBean.hasMore) pageBean.cursor else null
                    LoadResult.Page(list, null, nextKey)
                }

            }.getOrElse { error ->
                LoadResult.Error(error)
            }
        }
    }

    /**
     * Being inner, the pager reads the view model's authorUuid; the cast fits the source to the
     * factory type SkyPager expects.
     */
    inner class CollectionSearchPager(
        val keyword: String
    ) : SkyPager(
        sourceFactory = { SearchUserPagingSource(authorUuid, keyword) as PagingSource<String, Any> }
    )
}

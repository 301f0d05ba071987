/*
 * Drives the search for AI characters to invite, turning the typed query into paged results marked
 * for selection. Each distinct trimmed keyword creates a new SearchPager, which is also stored in
 * pager and held in a state flow that stays active for five seconds after its last subscriber
 * leaves. pagingFlow follows the latest pager's pages and merges them with the invite tab's
 * selection. loadingFlow follows the latest pager's events. SearchPagingSource fetches each page
 * by cursor.
 */
package com.velvoto.crucio.feature.search.ai_character

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadState
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.api.SearchApi
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import unnamed.AiChatInviteCharacter

class AiChatInviteSearchViewModel(
    val detailViewModel: AiChatInviteTabViewModel
) : ViewModel() {
    /**
     * Points at the most recently created SearchPager, and stays null until pagerState has a
     * collector and has mapped a first keyword.
     */
    var pager: SearchPager? = null

    /**
     * Trimming below means that "  cat " and "cat" map to the same keyword, so changing only the
     * spacing does not start a new search.
     */
    val queryState = MutableStateFlow("")
    val query: StateFlow<String> = queryState.asStateFlow()

    val pagingFlow: SharedFlow<SkyPager.PageData>

    val loadingFlow: Flow<Pair<LoadState.Error, Int>>

    init {
        val pagerState = query.map { it.trim() }.distinctUntilChanged().map { keyword ->
            SearchPager(keyword = keyword).also { pager = it }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

        // transformLatest stops collecting the old pager when the keyword changes, and the initial
        // null pager emits empty page data. Because combine re-runs on every selection change,
        // toggling a character re-marks the loaded items without loading them again.
        pagingFlow = pagerState.transformLatest { pager -> emitAll(pager?.pageDataFlow ?: flowOf(SkyPager.PageData.empty())) }.combine(detailViewModel.selectedUuids) { pagingData, selectedUuids ->
            val list = pagingData.list.map { any ->
                // The pager's pages hold what SearchPagingSource loads.
                val item = any as AiChatInviteCharacter
                item.copy(
                    // characters already in the chat cannot be picked again
                    enable = !detailViewModel.extraUuids.contains(item.character.uuid),
                    selected = selectedUuids.contains(item.character.uuid)
                )
            }
            pagingData.copyWithList(list)
        }.distinctUntilChanged().cachedIn(viewModelScope)

        // Unlike pagingFlow, this flow is not shared, so each collector follows the pager events
        // on its own.
        loadingFlow = pagerState.transformLatest { pager ->
            emitAll(pager?.events ?: emptyFlow())
        }
    }

    /** Builds the search view model on the invite tab's view model (its selection and the characters already in the chat). */
    class Factory(private val detailViewModel: AiChatInviteTabViewModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = AiChatInviteSearchViewModel(detailViewModel) as T
    }

    companion object

    class SearchPagingSource(
        private val keyword: String
    ) : PagingSource<String, AiChatInviteCharacter>() {
        /**
         * Returning null makes a refresh start over from the first page instead of from a saved
         * position.
         */
        override fun getRefreshKey(state: PagingState<String, AiChatInviteCharacter>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, AiChatInviteCharacter> {
            return try {
                withContext(Dispatchers.IO) {
                    // The key is null on the first load, so the first request is sent without a
                    // cursor.
                    val response = SearchApi.aiCharacterList(keyword, cursor = params.key).single()
                    val usersMap = response.users.associateBy { it.uuid }
                    val aiCharactersMap = response.aiCharacters.associateBy { it.uuid }
                    // The order of page.list is kept, and a uuid is dropped when its character or
                    // that character's author is missing from the response. For example, with [a,
                    // b] where b's author is absent, only a is returned.
                    val list = response.page.list.mapNotNull { uuid ->
                        val aiCharacter = aiCharactersMap[uuid]
                        val user = aiCharacter?.let { usersMap[it.authorUuid] }
                        if (aiCharacter != null && user != null) {
                            AiChatInviteCharacter(
                                character = aiCharacter,
                                user = user
                            )
                        } else {
                            null
                        }
                    }
                    // Paging runs only forward, and the next cursor is passed on only while
                    // hasMore is true.
                    LoadResult.Page(
                        data = list,
                        prevKey = null,
                        nextKey = if (response.page.hasMore) response.page.cursor else null
                    )
                }
            } catch (e: Exception) {
                // Any failure is returned as an error page instead of thrown, so the pager can
                // report it through its load state.
                LoadResult.Error(e)
            }
        }
    }

    /**
     * Each call to the factory builds a fresh source for the same keyword, cast to the Any-typed
     * source that SkyPager takes.
     */
    class SearchPager(
        val keyword: String
    ) : SkyPager(sourceFactory = {
        @Suppress("UNCHECKED_CAST")
        SearchPagingSource(keyword) as PagingSource<String, Any>
    })
}

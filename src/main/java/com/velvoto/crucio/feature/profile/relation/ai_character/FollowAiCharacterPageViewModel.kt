package com.velvoto.crucio.feature.profile.relation.ai_character

import androidx.paging.PagingSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import app.lanravel.skypaging.activeWhen

import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.feature.ai.paging.AiCharacterModelBasePagingSource

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.single
import unnamed.InvitePageResult
import unnamed.SearchAiCharacterPageResponse

class FollowAiCharacterPageViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * The fragment is always opened with "bundle_uuid" set; requireNotNull throws at construction
     * if it is missing, so a bad launch fails here rather than in a request.
     */
    val uuid = requireNotNull(savedStateHandle.get<String>("bundle_uuid"))

    val pager = SkyPager(
        sourceFactory = { FollowAiCharacterPagingSource(uuid) as PagingSource<String, Any> }
    )
    private val refreshing = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        refreshing.value = true
    }
    /**
     * combineLoading merges the refreshing flag into the page stream; cachedIn keeps loaded pages
     * across configuration changes for as long as viewModelScope lives.
     */
    val pagingData = pager.pageDataFlow.activeWhen(refreshing).cachedIn(viewModelScope)

    class FollowAiCharacterPagingSource(
        private val uuid: String
    ) : AiCharacterModelBasePagingSource() {
        override suspend fun fetchPage(cursor: String?): InvitePageResult {
            // single() takes exactly one emission from the API flow and throws if the flow
            // completes empty or emits more than once. The api decodes the page as a search page;
            // its ids, characters and users are the same fields the base source reads.
            val response = AiCharacterApi.getFollowings(uuid, cursor).single() as SearchAiCharacterPageResponse
            return InvitePageResult(page = response.page, characters = response.aiCharacters, users = response.users)
        }
    }
}

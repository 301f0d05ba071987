/*
 * Supplies a character's skin screen with three sources: recommended skins, a cursor-paged list of
 * the user's own skins, and state derived from the shared detail view model's detailState. Each
 * own-skin page is rebuilt whenever the detail changes, so every item is labelled against the
 * current default and in-use skins. Recommended skins load once on construction and again on each
 * fetchRecommendSkins call.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.skin_config

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.map
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import com.velvoto.crucio.api.AiSkinApi
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter.AiChatSkinConfigSelfAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AiSkinBean

class AiChatSkinConfigViewModel(
    private val detailViewModel: AiChatSingleDetailViewModel
) : ViewModel() {
    /**
     * Written only by the first-page load, which sets it to that response's hasDraft flag; later
     * pages leave it unchanged.
     */
    private val refreshingState = MutableStateFlow(false)
    val refreshing = refreshingState.asStateFlow()

    private val skinsState = MutableStateFlow<List<AiSkinBean>>(emptyList())
    val skins = skinsState.asStateFlow()

    /**
     * distinctUntilChanged suppresses detail updates that leave the story's current skin the same.
     */
    val detailFlow = detailViewModel.detailState.map {
        it?.storyModel?.skin
    }.distinctUntilChanged()

    /**
     * Yields at most one skin: default_skin if set, else the story's current skin, else an empty
     * list.
     */
    val detailSkinsFlow = detailViewModel.detailState.map { detail ->
        detail.default_skin?.let {
            listOf(it)
        } ?: (detail?.storyModel?.skin?.let { listOf(it) } ?: emptyList())
    }

    /** Whether the create-skin row shows: others may create skins for the character, or the user is its author. */
    val createSkinVisibleFlow = flow<Boolean> {
        detailViewModel.detailState.collect(DefaultOrUsingCollector(this))
    }.distinctUntilChanged()

    /** Whether the signed-in user is the character's author (the page's state view). */
    val authorStateFlow = flow<Boolean> {
        detailViewModel.detailState.collect(UsingSkinCollector(this))
    }.distinctUntilChanged()

    @Suppress("UNCHECKED_CAST")
    val pager = SkyPager {
        // The cast lets a String-keyed AiSkinBean source fit the pager's Any-typed parameter;
        // pagingFlow casts each item back.
        SelfSkinPagingSource() as PagingSource<String, Any>
    }
    /**
     * combine re-emits the cached page list whenever either the page data or the detail changes,
     * so no reload is needed to relabel items.
     */
    val pagingFlow = combine(
        pager.pageDataFlow,
        detailViewModel.detailState
    ) { paging, detail ->
        paging.copyWithList(paging.list.map { skin ->
            AiChatSkinConfigSelfAdapter.buildSkinDataItem(skin as AiSkinBean, detail.default_skin, detail?.storyModel?.skin)
        })
    }.distinctUntilChanged().cachedIn(viewModelScope)

    /**
     * Runs during construction, so detailViewModel.character must already be available.
     */
    init {
        fetchRecommendSkins()
    }

    /** Loads the recommended skins for the character (again after a skin of it changed). */
    fun fetchRecommendSkins() {
        // Each call starts a new collection; a failure is only printed, and skins keeps its
        // previous list.
        viewModelScope.launch {
            AiSkinApi.getRecommendSkins(10, detailViewModel.character.uuid, null)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    skinsState.value = it.value
                }
        }
    }

    companion object {}

    inner class SelfSkinPagingSource : PagingSource<String, AiSkinBean>() {
        override suspend fun load(params: LoadParams<String>): LoadResult<String, AiSkinBean> = try {
            withContext(Dispatchers.IO) {
                val cursor = params.key
                val result = AiSkinApi.getSelfSkins(detailViewModel.character.uuid, cursor).single()
                val pageResponse = result.page
                // The page list carries uuids in display order; uuids without a matching skin are
                // dropped, and for a duplicate uuid the last skin wins.
                val skins = result.skins.associateBy { it.uuid }.let { map ->
                    pageResponse.list.mapNotNull { uuid -> map[uuid] }
                }

                // 只在首页时更新 refreshing 状态
                if (cursor == null) {
                    refreshingState.value = result.hasDraft
                }

                // A null nextKey, when hasMore is false, ends paging; a null prevKey means paging
                // only moves forward.
                LoadResult.Page(
                    data = skins,
                    prevKey = null,
                    nextKey = pageResponse.cursor.takeIf { pageResponse.hasMore }
                )
            }
        } catch (e: Exception) {
            // single() failing, or any API error, becomes a load error rather than a crash.
            LoadResult.Error(e)
        }

        /**
         * Returning null makes every refresh start again from the first page.
         */
        override fun getRefreshKey(state: PagingState<String, AiSkinBean>): String? = null
    }
}

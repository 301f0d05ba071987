/*
 * Loads, page by page, the tags that a profile bundle subscribes to, and exposes them as a paging
 * flow for the list screen. The bundle id is read from saved state. The pager builds a
 * FollowTagPagingSource for that id. Each load fetches one server page by cursor, joins the page's
 * id list with the returned tags and attaches a subscriber count. The flow is passed through
 * activeWhen with the refreshing flag, so it is held back until pagingActive runs, and is then
 * cached in viewModelScope.
 */
package com.velvoto.crucio.feature.profile.relation.tag

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.lanravel.skypaging.SkyPager
import app.lanravel.skypaging.cachedIn
import app.lanravel.skypaging.activeWhen
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.checkDataNotNull
import com.velvoto.crucio.api.toApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import unnamed.FollowTagModel
import unnamed.FollowTagPageResponse

class FollowTagPageViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * requireNotNull throws IllegalArgumentException when the screen is opened without
     * KEY_BUNDLE_UUID, so callers must always supply it.
     */
    val bundleUuid: String = requireNotNull(savedStateHandle.get<String>(KEY_BUNDLE_UUID))

    private val pager = SkyPager { FollowTagPagingSource(bundleUuid) as PagingSource<String, Any> }

    private val refreshing = MutableStateFlow(false)

    /** Lets the page flow load: the fragment calls this once it is started. */
    fun pagingActive() {
        refreshing.value = true
    }

    val pagingData = pager.pageDataFlow.activeWhen(refreshing).cachedIn(viewModelScope)

    class FollowTagPagingSource(private val bundleUuid: String) : PagingSource<String, FollowTagModel>() {
        // No key is carried into a refresh.
        override fun getRefreshKey(state: PagingState<String, FollowTagModel>): String? = null

        override suspend fun load(params: LoadParams<String>): LoadResult<String, FollowTagModel> {
            return try {
                // The key is null on the first load and the previous page's cursor afterwards.
                val cursor = params.key
                withContext(Dispatchers.IO) {
                    // single() throws unless the flow emits exactly one response, and the catch
                    // below turns that into LoadResult.Error.
                    val profileTagListBean = ProfileApi.profileSubscribedTags(bundleUuid, cursor).map { it.toApiResponse<FollowTagPageResponse>() }.single().checkDataNotNull()
                    val pageBean = profileTagListBean.page

                    // Tags are indexed by uuid; if a uuid repeats, the last tag wins.
                    val tagBeans = profileTagListBean.tags.associateBy {
                        it.uuid
                    }

                    // The page's id list sets the order, and ids with no matching tag are dropped:
                    // for list [a, b, c] with tags for a and c, two models are produced, a then c.
                    val models = pageBean.list.mapNotNull {
                        tagBeans[it]?.let { tag ->
                            FollowTagModel(
                                tag = tag,
                                subscribeCount = profileTagListBean.collectionAuthorCounts[it] ?: tag.collectionAuthorCount ?: 0
                            )
                        }
                    }

                    LoadResult.Page(
                        data = models,
                        prevKey = null,
                        // Only offer a next page while the server reports more items
                        nextKey = if (pageBean.hasMore) pageBean.cursor else null
                    )
                }
            } catch (e: Throwable) {
                // Any failure, including a network error or a missing response, becomes an error
                // page rather than crashing the collector.
                LoadResult.Error(e)
            }
        }
    }

    companion object {
        /**
         * Saved-state key holding the bundle id.
         */
        const val KEY_BUNDLE_UUID = "bundle_uuid"
    }
}

/*
 * Turns cursor-paged comment responses into list items for Paging. Subclasses supply fetchResponse
 * and may hook onLoaded. Then load indexes the response by uuid, optionally loads ads for
 * lucky-board comments, and resolves the hot and latest uuid lists into items. The hot section and
 * both title rows appear only on the first page, where the cursor is null; later pages carry
 * latest comments only. Pages chain forward through the latest page's cursor, with no previous key
 * and no refresh key, so a refresh restarts from the first page.
 */
package com.velvoto.crucio.feature.comment2.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.velvoto.crucio.base.tools.ad.AdViewHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BaseResponse
import unnamed.CommentBean
import unnamed.CommentEntryModel
import unnamed.CommentListItem32 as CommentListItem
import unnamed.CommentResponse
import unnamed.GmComposite
import unnamed.LuckyBoardBean
import unnamed.UserBean

abstract class CommentItemPagingSource<RESPONSE : BaseResponse>(
    private val adAction: (suspend (items: List<LuckyBoardBean>) -> GmComposite?)? = null,
) : PagingSource<String, CommentListItem>() {
    /**
     * Indexes comments and users by uuid. The cast assumes every response is a CommentResponse;
     * any other response throws, which load turns into an error result.
     */
    class ResponseIndex(response: BaseResponse) {
        val itemsById: Map<String, CommentBean>
        /**
         * Holds the response's users keyed by uuid, and serves as the user map when comment
         * entries are built.
         */
        val adsById: Map<String, UserBean>

        init {
            response as CommentResponse
            itemsById = response.comments.associateBy { it.uuid }
            adsById = response.users.associateBy { it.uuid }
        }
    }

    open suspend fun onLoaded(response: RESPONSE, params: LoadParams<String>) {}

    abstract suspend fun fetchResponse(cursor: String?): RESPONSE

    override fun getRefreshKey(state: PagingState<String, CommentListItem>): String? = null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, CommentListItem> {
        return try {
            val cursor = params.key
            // Fetching and mapping run on the IO dispatcher. Any exception thrown here, including
            // from the casts, becomes LoadResult.Error.
            withContext(Dispatchers.IO) {
                val response = fetchResponse(cursor)
                onLoaded(response, params)
                val responseIndex = ResponseIndex(response)
                val commentResponse = response as CommentResponse

                // Only lucky-board comments whose luckyData has slots are sent for ad loading,
                // keyed by comment uuid. Without adAction the map is empty, so every lucky-board
                // comment resolves to nothing.
                val adData: Map<String, GmComposite> = if (adAction == null) {
                    emptyMap()
                } else {
                    commentResponse.comments
                        .asSequence()
                        .filter { it.isMultipleLuckyBoard() }
                        .mapNotNull { it.toIdAndItems() }
                        .toMap()
                        .let { idAndItems ->
                            AdViewHelper.asyncLoadAds(idAndItems) { adAction(it) }
                        }
                }

                val infoMap = commentResponse.userFansBadgeMap
                val items = ArrayList<CommentListItem>()

                val hotList = commentResponse.hotPage.uuids.mapNotNull { uuid ->
                    resolveItem(uuid, infoMap, responseIndex, adData)
                }
                if (hotList.isNotEmpty() && cursor == null) {
                    items.add(CommentListItem.HotTitle)
                    items.addAll(hotList)
                }

                val commentList = commentResponse.latestPage.list.mapNotNull { uuid ->
                    resolveItem(uuid, infoMap, responseIndex, adData)
                }
                if (commentList.isNotEmpty() && cursor == null) {
                    items.add(CommentListItem.LatestTitle)
                }

                items.addAll(commentList)

                // A null nextKey ends paging once the response reports no more latest comments.
                LoadResult.Page(
                    data = items,
                    prevKey = null,
                    nextKey = if (commentResponse.latestPage.hasMore) commentResponse.latestPage.cursor else null,
                )
            }
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }

    companion object {
        /**
         * A lucky-board comment becomes an ad item only if an ad composite loaded for its uuid.
         * Any other comment becomes a comment item when createFromMaps returns non-null. Unknown
         * uuids yield null, and the callers' mapNotNull drops them.
         */
        private fun resolveItem(
            uuid: String,
            infoMap: Map<String, String>,
            responseIndex: ResponseIndex,
            adComposites: Map<String, GmComposite>,
        ): CommentListItem? {
            val commentBean = responseIndex.itemsById[uuid] ?: return null
            return if (commentBean.isMultipleLuckyBoard()) {
                adComposites[uuid]?.let {
                    CommentListItem.Ad(it, commentBean)
                }
            } else {
                CommentEntryModel.createFromMaps(
                    uuid,
                    responseIndex.adsById,
                    responseIndex.itemsById,
                    infoMap,
                )?.let {
                    CommentListItem.Comment(it)
                }
            }
        }

        private fun CommentBean.isMultipleLuckyBoard(): Boolean = type == "multiple_lucky_board"

        private fun CommentBean.toIdAndItems(): Pair<String, List<LuckyBoardBean>>? {
            return luckyData?.slots?.let { uuid to it }
        }
    }
}

/*
 * Pages one user's profile moments, unwrapping each response and passing it through
 * checkDataNotNull before building items. On the first page, pinned moments from topPage come
 * first and are removed from the normal list, so nothing repeats. Each item is then wrapped with
 * sticky, first and last flags. Later pages carry only normal moments.
 */
package com.velvoto.crucio.feature.moment.paging

import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.checkDataNotNull
import com.velvoto.crucio.api.toApiResponse
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import unnamed.GmAdComposite
import unnamed.LuckyBoardBean
import unnamed.MomentPageData
import unnamed.MomentProfilePageResponse
import unnamed.ProfileMomentModel

class ProfileMomentPagingSource(
    private val userUuid: String,
    adAction: (suspend (luckyBoardBeans: List<LuckyBoardBean>) -> GmAdComposite.GmComposite)? = null
) : MomentBasePagingSource<MomentProfilePageResponse, ProfileMomentModel>(adAction) {

    /**
     * This type filter applies only to the normal list. Pinned moments are kept whatever their
     * type.
     */
    private val momentTypes2 = setOf(
        "new_moment",
        "release_story",
        "like_story",
        "subscribe_collection",
        "comment_story",
        "tag_new_moment",
        "tag_release_story",
        "collection_discussion",
        "new_ai_character",
        "tag_new_ai_character",
        "like_ai_character",
        "story_highlight",
    )

    override suspend fun apiRequest(cursor: String?): MomentProfilePageResponse {
        return ProfileApi.profileMoments(userUuid, cursor).map { it.toApiResponse<MomentProfilePageResponse>() }.single().checkDataNotNull()
    }

    override fun buildItems(
        pg: MomentPageData,
        index: MomentIndex,
        adMap: Map<String, GmAdComposite.GmComposite>,
        cursor: String?
    ): List<ProfileMomentModel> {
        val response = pg as MomentProfilePageResponse
        // A null or empty cursor counts as the first page. Only then are pinned items added and
        // isFirst set.
        val isFirstPage = cursor.isNullOrEmpty()

        val normalFeed = response.page.uuids.mapNotNull { uuid ->
            val m = index.moments[uuid]
            if (m != null && m.type in momentTypes2) {
                createItem(m, index, adMap[uuid])
            } else {
                null
            }
        }

        val topFeed = if (isFirstPage) {
            response.topPage.uuids.mapNotNull { uuid ->
                index.moments[uuid]?.let { m -> createItem(m, index, adMap[uuid]) }
            }
        } else {
            emptyList()
        }
        // Deduplicates by uuid: if topPage has A and the page has A and B, the result is A
        // (sticky) then B.
        val topUuids = topFeed.map { it.moment.uuid }.toSet()
        val finalNormalFeed = normalFeed.filter { it.moment.uuid !in topUuids }

        val combinedList = topFeed + finalNormalFeed
        val topSize = topFeed.size
        val totalSize = combinedList.size
        val hasMore = response.page.hasMore
        // isLast is set only on the final item, and only when hasMore is false. For example, 1
        // pinned and 3 normal items on a final first page give sticky and first at index 0 and
        // last at index 3.
        return combinedList.mapIndexed { i, item ->
            ProfileMomentModel(
                model = item,
                isSticky = i < topSize,
                isFirst = isFirstPage && i == 0,
                isLast = !hasMore && (i == totalSize - 1)
            )
        }
    }
}

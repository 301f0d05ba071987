/*
 * Loads notification moment pages, from the tag feed when feedType is 1 and from the user feed
 * otherwise, and maps each page to feed items through the inherited index, ad map and createItem.
 */
package com.velvoto.crucio.feature.moment.paging

import com.velvoto.crucio.api.MomentApi
import kotlinx.coroutines.flow.single
import unnamed.GmAdComposite
import unnamed.LuckyBoardBean
import unnamed.MomentFeedItem
import unnamed.MomentPageData
import unnamed.MomentPageResponse

class NotifyMomentPagingSource(
    private val feedType: Int,
    adAction: (suspend (luckyBoardBeans: List<LuckyBoardBean>) -> GmAdComposite.GmComposite)? = null
) : MomentBasePagingSource<MomentPageResponse, MomentFeedItem>(adAction) {

    override suspend fun apiRequest(cursor: String?): MomentPageResponse {
        return if (feedType != 1) {
            MomentApi.feedUserPage(cursor).single()
        } else {
            MomentApi.feedTagPage(cursor).single()
        }
    }

    override fun buildItems(
        pg: MomentPageData,
        index: MomentIndex,
        adMap: Map<String, GmAdComposite.GmComposite>,
        cursor: String?
    ): List<MomentFeedItem> {
        val response = pg as MomentPageResponse
        // Keeps server order; uuids missing from the index or whose type is outside momentTypes
        // are dropped.
        return response.page.uuids.mapNotNull { uuid ->
            val m = index.moments[uuid]
            if (m != null && m.type in momentTypes) {
                createItem(m, index, adMap[uuid])
            } else {
                null
            }
        }
    }
}

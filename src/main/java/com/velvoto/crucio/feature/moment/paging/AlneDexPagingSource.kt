/*
 * Loads moment feed pages from the tag endpoint for tagName, or from the AI moments endpoint when
 * feedType is 1, and turns them into feed items through the inherited paging logic. The base class
 * supplies the index, the ad map, momentTypes and createItem. This class picks the request,
 * filters uuids and reports the op slot once.
 */
package com.velvoto.crucio.feature.moment.paging

import androidx.paging.PagingSource
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.api.TagApi
import kotlinx.coroutines.flow.single
import unnamed.GmAdComposite
import unnamed.LuckyBoardBean
import unnamed.MomentFeedItem
import unnamed.MomentPageData
import unnamed.MomentTagPageResponse
import unnamed.OpSlot2Bean

class AlneDexPagingSource(
    private val feedType: Int,
    private val tagName: String,
    adAction: (suspend (luckyBoardBeans: List<LuckyBoardBean>) -> GmAdComposite.GmComposite)? = null,
    private val onOpSlot: ((op: OpSlot2Bean) -> Unit)? = null,
) : MomentBasePagingSource<MomentTagPageResponse, MomentFeedItem>(adAction) {

    override suspend fun apiRequest(cursor: String?): MomentTagPageResponse {
        return if (feedType != 1) {
            TagApi.moment(tagName, cursor).single() as MomentTagPageResponse
        } else {
            AiApi.getMoments(cursor).single()
        }
    }

    override fun buildItems(
        pg: MomentPageData,
        index: MomentIndex,
        adMap: Map<String, GmAdComposite.GmComposite>,
        cursor: String?
    ): List<MomentFeedItem> {
        val response = pg as MomentTagPageResponse
        // Keeps server order and drops uuids absent from the index or typed outside momentTypes,
        // so 20 uuids with 2 unknown yield 18 items.
        return response.page.uuids.mapNotNull { uuid ->
            val m = index.moments[uuid]
            if (m != null && m.type in momentTypes) {
                createItem(m, index, adMap[uuid])
            } else {
                null
            }
        }
    }

    override suspend fun onResponse(pg: MomentTagPageResponse, params: PagingSource.LoadParams<String>) {
        // A null key marks the initial load, so onOpSlot fires once per refresh and not on
        // appended pages.
        if (params.key == null) {
            pg.opSlot?.let { onOpSlot?.invoke(it) }
        }
    }
}

/*
 * Builds one gift wall page per response by indexing gifts and users by uuid, resolving the page's
 * uuid list to gifts with counts, and adding the keyed user and coin totals.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PagingResult
import nb.GiftWallResponse
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response
import rb.GiftWallPage
import sb.GiftWallItem

/**
 * 将礼物墙接口的响应解析成一页礼物墙数据，key 为要查找的用户 uuid
 */
class GiftWallPageCollector(private val collector: FlowCollector<GiftWallPage>, private val key: String) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ApiResponseParser.parse(value, GiftWallResponse::class.java)
        val giftMap = response.gifts.associateBy { it.uuid }
        val userMap = response.users.associateBy { it.uuid }
        val bcoin = response.bcoin ?: 0
        val ccoin = response.ccoin ?: 0

        // Throws IllegalArgumentException if the response holds no user whose uuid equals key.
        val requiredUser = requireNotNull(userMap[key])
        // Unknown gift uuids are dropped and missing counts become 0: list [a, b] with only gift
        // a, counted 3, gives one item.
        val items = response.page.list.mapNotNull { uuid ->
            val gift = giftMap[uuid] ?: return@mapNotNull null
            val count = response.giftCounts[gift.uuid] ?: 0
            GiftWallItem(gift, count)
        }
        val result = PagingResult(items, response.page.cursor, response.page.hasMore)
        collector.emit(GiftWallPage(result, requiredUser, bcoin, ccoin))
    }
}

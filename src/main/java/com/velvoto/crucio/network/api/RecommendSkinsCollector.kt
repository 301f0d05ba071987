/*
 * Parses each HTTP response into a skin page and emits it downstream as PagingData, carrying the
 * ordered skins along with the page's cursor and hasMore flag.
 */
package com.velvoto.crucio.network.api

import li.etc.paging.common.PagingData
import lc.ResponseParser
import okhttp3.Response
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiSkinPageResponse as DraftSkinsResponse
import unnamed.Skin

class RecommendSkinsCollector(private val collector: FlowCollector<PagingData<List<Skin>>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ResponseParser.parse(value, DraftSkinsResponse::class.java)

        // Keep the order given by the page's uuid list, skipping uuids without a matching skin
        val skinMap = response.skins.associateBy { it.uuid }
        // Example: a page list of [a, b, c] with skins for c and a yields [a, c].
        val skins = response.page.list.mapNotNull { skinMap[it] }

        collector.emit(
            PagingData(
                data = skins,
                cursor = response.page.cursor,
                hasMore = response.page.hasMore
            )
        )
    }
}

/*
 * Parses each upstream response as a draft skin page and emits paging data with the page's cursor
 * and more-pages flag.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import li.etc.paging.common.PagingData
import lc.ResponseParser
import okhttp3.Response
import unnamed.AiSkinPageResponse as DraftSkinsResponse
import unnamed.Skin

class DraftSkinsFlow(private val flow: Flow<Response>) : Flow<PagingData<List<Skin>>> {
    override suspend fun collect(collector: FlowCollector<PagingData<List<Skin>>>) {
        flow.collect { response ->
            val result = ResponseParser.parse(response, DraftSkinsResponse::class.java)

            // Order skins by the page's uuid list, dropping uuids without a skin
            val skinMap = result.skins.associateBy { it.uuid }
            // For page list [a, c, b] and skins a and b, the result is [a, b]; a uuid listed twice
            // yields its skin twice.
            val list = result.page.list.mapNotNull { uuid -> skinMap[uuid] }

            val pageInfo = result.page
            collector.emit(PagingData(list, pageInfo.cursor, pageInfo.hasMore))
        }
    }
}

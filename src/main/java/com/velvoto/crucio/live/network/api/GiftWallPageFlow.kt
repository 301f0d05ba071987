/*
 * Maps a gift wall response flow to page data by wrapping each collector in GiftWallPageCollector
 * with the same key, one page per response.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import rb.GiftWallPage

/**
 * 将礼物墙接口的响应flow，映射成礼物墙分页数据flow
 */
class GiftWallPageFlow(
    private val flow: Flow<Response>,
    private val key: String
) : Flow<GiftWallPage> {
    override suspend fun collect(collector: FlowCollector<GiftWallPage>) {
        flow.collect(GiftWallPageCollector(collector, key))
    }
}

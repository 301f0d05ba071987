/*
 * Parses each response as an OnlineUserPage and forwards it; emission is sequential, so the next
 * response is handled only after downstream returns.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.FlowCollector
import nb.OnlineUserPage
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class OnlineUserPageCollector(
    private val collector: FlowCollector<OnlineUserPage>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ApiResponseParser.parse(value, OnlineUserPage::class.java))
    }
}

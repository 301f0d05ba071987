/*
 * Parses each HTTP response into a ShareLotteryResult and passes it on, one per response in
 * upstream order; a parse exception stops collection.
 */
package com.velvoto.crucio.network.api

import unnamed.ShareLotteryResult
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response

class ShareLotteryFlowCollector(private val downstream: FlowCollector<ShareLotteryResult>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val result = ResponseParser.parse(value, ShareLotteryResult::class.java)
        downstream.emit(result)
    }
}

/*
 * Wraps a LotteryWinningRecordResponse collector so it can take raw OkHttp responses from an
 * upstream flow.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import lottery.LotteryWinningRecordResponse

class ProfileLotteryWinningRecordCollector(private val collector: FlowCollector<LotteryWinningRecordResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Parses each response into LotteryWinningRecordResponse and passes it on, one emission
        // per response, in upstream order.
        collector.emit(ResponseParser.parse(value, LotteryWinningRecordResponse::class.java))
    }
}

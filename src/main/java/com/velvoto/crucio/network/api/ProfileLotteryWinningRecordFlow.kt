/*
 * Turns a flow of raw OkHttp responses into a flow of LotteryWinningRecordResponse, parsed only
 * while it is collected.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lottery.LotteryWinningRecordResponse
import okhttp3.Response

class ProfileLotteryWinningRecordFlow(private val flow: Flow<Response>) : Flow<LotteryWinningRecordResponse> {
    override suspend fun collect(collector: FlowCollector<LotteryWinningRecordResponse>) {
        // Nothing runs until collect is called, and each call collects the wrapped flow again.
        flow.collect(ProfileLotteryWinningRecordCollector(collector))
    }
}

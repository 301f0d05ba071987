/*
 * Turns a flow of raw OkHttp responses into a flow of LotteryDrawRecordResponse, parsed only while
 * it is collected.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import lottery.LotteryDrawRecordResponse
import okhttp3.Response

class ProfileLotteryDrawRecordFlow(private val flow: Flow<Response>) : Flow<LotteryDrawRecordResponse> {
    override suspend fun collect(collector: FlowCollector<LotteryDrawRecordResponse>) {
        // Nothing runs until collect is called, and each call collects the wrapped flow again.
        flow.collect(ProfileLotteryDrawRecordCollector(collector))
    }
}

/*
 * Adapts a flow of raw HTTP responses into share lottery results, each collection wrapping the
 * downstream collector in ShareLotteryCollector.
 */
package com.velvoto.crucio.api

import unnamed.StoryShareLotteryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ShareLotteryFlow(@JvmField val flow: Flow<Response>) : Flow<StoryShareLotteryResponse> {
    override suspend fun collect(collector: FlowCollector<StoryShareLotteryResponse>) {
        flow.collect(ShareLotteryCollector(collector))
    }
}

/*
 * Turns a flow of HTTP responses into ShareLotteryResult values; nothing runs until collect, which
 * re-collects the upstream each time.
 */
package com.velvoto.crucio.network.api

import unnamed.ShareLotteryResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ShareLotteryFlow(private val upstream: Flow<Response>) : Flow<ShareLotteryResult> {
    override suspend fun collect(collector: FlowCollector<ShareLotteryResult>) {
        upstream.collect(ShareLotteryFlowCollector(collector))
    }
}

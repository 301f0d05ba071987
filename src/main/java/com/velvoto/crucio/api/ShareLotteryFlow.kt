package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Wraps a response flow so every response passes through ShareLotteryCollector before reaching the
 * caller.
 */
class ShareLotteryFlow(@JvmField val flow: Flow<Response>) : Flow<Response> {
    override suspend fun collect(collector: FlowCollector<Response>) {
        flow.collect(ShareLotteryCollector(collector))
    }
}

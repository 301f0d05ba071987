/*
 * Adapts a flow of HTTP responses into a flow of UserEntrancesResponse values, decoding each
 * response through UserEntrancesFlow1Collector as it is collected.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UserEntrancesResponse

// 1. 成功 :ApiResult.code == 0
class UserEntrancesFlow1(private val flow: Flow<Response>) : Flow<UserEntrancesResponse> {
    override suspend fun collect(collector: FlowCollector<UserEntrancesResponse>) {
        flow.collect(UserEntrancesFlow1Collector(collector))
    }
}

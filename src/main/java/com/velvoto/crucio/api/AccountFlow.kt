/*
 * Wraps a flow of HTTP responses so that collecting it feeds each response to ApiDataCollector4
 * around the downstream UserAccountBean collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UserAccountBean

class AccountFlow(@JvmField val source: Flow<Response>) : Flow<UserAccountBean> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<UserAccountBean>) {
        source.collect(ApiDataCollector4(collector as FlowCollector<Any?>))
    }
}

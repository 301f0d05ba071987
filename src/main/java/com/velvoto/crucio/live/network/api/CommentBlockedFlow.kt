/*
 * Wraps a response flow so that collecting it yields one ApiResult<Unit> per response, through
 * CommentBlockedCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import okhttp3.Response

class CommentBlockedFlow(private val flow: Flow<Response>) : Flow<ApiResult<Unit>> {

    override suspend fun collect(collector: FlowCollector<ApiResult<Unit>>) {
        flow.collect(CommentBlockedCollector(collector))
    }
}

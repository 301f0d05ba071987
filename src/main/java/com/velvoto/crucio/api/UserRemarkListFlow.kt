/*
 * Each collect creates a new UserRemarkListCollector around the caller's collector and feeds it
 * the upstream responses.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UserRemarkListFlow(
    private val upstream: Flow<Response>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val user = UserRemarkListCollector(collector)
        upstream.collect(user)
    }
}

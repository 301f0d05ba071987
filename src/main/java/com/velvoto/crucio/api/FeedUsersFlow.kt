/*
 * Wraps a response flow so that each collection decodes the responses into UserPayload values
 * through FeedUsersCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.UserPayload

class FeedUsersFlow(private val flow: Flow<Response>) : Flow<UserPayload> {

    override suspend fun collect(collector: FlowCollector<UserPayload>) {
        flow.collect(FeedUsersCollector(collector))
    }
}

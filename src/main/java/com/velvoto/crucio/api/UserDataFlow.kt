package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.User

/**
 * Cold flow: each collect re-collects the source and maps every response through
 * MatchingItemCollector, which emits the requested user out of the reply's users.
 */
class UserDataFlow(private val source: Flow<Response>) : Flow<User> {
    override suspend fun collect(value: FlowCollector<User>) {
        source.collect(MatchingItemCollector(value))
    }
}

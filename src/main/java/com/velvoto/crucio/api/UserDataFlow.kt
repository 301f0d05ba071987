package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

/**
 * Cold flow: each collect re-collects the source and maps every response through
 * SelfUserCollector.
 */
class UserDataFlow(private val source: Flow<Response>) : Flow<Any?> {
    override suspend fun collect(value: FlowCollector<Any?>) {
        source.collect(SelfUserCollector(value))
    }
}

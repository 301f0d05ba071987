package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection builds a new LoginUserCollector, passing filterEmpty through unchanged.
 */
class LoginUserFlow(private val upstream: Flow<Any>, private val filterEmpty: Boolean) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(LoginUserCollector(collector, filterEmpty))
    }
}

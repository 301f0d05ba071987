/*
 * Presents an upstream Flow<Any> as Flow<User> by collecting it through a LoginUserCollector built
 * from the caller's collector and filterEmpty.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.User

class LoginUserFlow(private val upstream: Flow<Any>, private val filterEmpty: Boolean) : Flow<User> {
    override suspend fun collect(collector: FlowCollector<User>) {
        upstream.collect(LoginUserCollector(collector, filterEmpty))
    }
}

/*
 * Adapts a flow of HTTP responses into a flow of Unit, passing each response to
 * UserApiLogoutMapCollector as it is collected.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class UserApiLogoutMap(
    private val flow: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(UserApiLogoutMapCollector(collector))
    }
}

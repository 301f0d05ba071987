/*
 * Forwards each Response's body, as returned by ApiDefaults.readBody, to the downstream collector
 * with no parsing or error mapping here.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiDefaults

class RegeoCodeMapCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<Response> {

    override suspend fun emit(value: Response) {
        val body = ApiDefaults.readBody(value)
        collector.emit(body)
    }
}

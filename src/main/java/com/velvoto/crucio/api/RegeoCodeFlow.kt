/*
 * Adapts a Response flow into a String flow, mapping each collected Response through
 * RegeoCodeMapCollector, one emission per response.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RegeoCodeFlow(
    private val flow: Flow<Response>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(RegeoCodeMapCollector(collector))
    }

}

/*
 * Adapts a response flow into string lists; each collect wraps the downstream collector in a
 * UserFeaturesCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UserFeaturesFlow(
    val source: Flow<Response>
) : Flow<List<String>> {

    override suspend fun collect(collector: FlowCollector<List<String>>) {
        source.collect(UserFeaturesCollector(collector))
    }
}

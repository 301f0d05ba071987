/*
 * Exposes a response flow as a Flow of feature lists, handing each response to
 * UserFeaturesCollector during collect.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class UserFeaturesFlow(private val flow: Flow<Response>) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        flow.collect(UserFeaturesCollector(collector))
    }
}

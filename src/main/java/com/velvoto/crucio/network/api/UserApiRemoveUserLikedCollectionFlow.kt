/*
 * Presents a flow of HTTP responses as a flow of Unit. Collecting it collects the source and runs
 * each response through the checking collector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class UserApiRemoveUserLikedCollectionFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(UserApiRemoveUserLikedCollectionCollector(collector))
    }
}

/*
 * Wraps a response flow so that CollectionApiStoryUuidCollector maps each collected response to
 * its story_uuid string.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

internal class CollectionApiStoryUuidFlow(
    private val flow: Flow<Response>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        return flow.collect(CollectionApiStoryUuidCollector(collector))
    }
}

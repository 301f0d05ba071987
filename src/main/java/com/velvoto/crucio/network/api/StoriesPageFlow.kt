/*
 * Presents a flow of raw responses as a flow of parsed story pages; only this module can construct
 * it.
 */
package com.velvoto.crucio.network.api

import unnamed.StoriesPageResponse as BaseContentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoriesPageFlow internal constructor(
    private val flow: Flow<Response>
) : Flow<BaseContentList> {
    override suspend fun collect(collector: FlowCollector<BaseContentList>) {
        // Every collect call collects the underlying response flow again through a new
        // StoriesPageCollector.
        flow.collect(StoriesPageCollector(collector))
    }
}

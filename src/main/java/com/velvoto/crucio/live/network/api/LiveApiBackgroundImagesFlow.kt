/*
 * Adapts a flow of HTTP responses into a flow of image lists; each response becomes one list
 * through LiveApiBackgroundImagesFlowCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.ImageItem
import okhttp3.Response

class LiveApiBackgroundImagesFlow(private val flow: Flow<Response>) : Flow<List<ImageItem>> {
    override suspend fun collect(collector: FlowCollector<List<ImageItem>>) {
        flow.collect(LiveApiBackgroundImagesFlowCollector(collector))
    }
}

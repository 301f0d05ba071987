package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AIIFStoryAssetsResponse

/**
 * Maps each response through ApiResponseCollector4 to the story's assets.
 */
class AssetsFlow(private val flow: Flow<Response>) : Flow<AIIFStoryAssetsResponse> {
    override suspend fun collect(collector: FlowCollector<AIIFStoryAssetsResponse>) {
        flow.collect(ApiResponseCollector4(collector))
    }
}

package com.velvoto.crucio.feature.ai_if.reader.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import unnamed.CardBean

/**
 * Cold flow: nothing is read from upstream until collect is called, and each collection wraps
 * upstream in a fresh StoryAssetsCollector.
 */
class StoryAssetsFlow(
    private val upstream: Flow<ResponseBody>,
    private val repository: AIIFDataRepository
) : Flow<CardBean> {
    override suspend fun collect(collector: FlowCollector<CardBean>) {
        upstream.collect(StoryAssetsCollector(collector, repository))
    }
}

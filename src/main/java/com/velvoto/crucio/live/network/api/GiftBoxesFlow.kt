/*
 * Wraps a response flow so collecting it parses each response into box models; work starts only
 * when collect is called.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nb.BoxModel
import okhttp3.Response

/**
 * 将 Response flow 转换为 List<BoxModel> flow
 */
internal class GiftBoxesFlow(
    private val source: Flow<Response>
) : Flow<List<BoxModel>> {
    override suspend fun collect(collector: FlowCollector<List<BoxModel>>) {
        source.collect(GiftBoxesCollector(collector))
    }
}

/*
 * Parses each OkHttp response as an AugcCreateStoryBillResponse and emits that bill preview
 * downstream, suspending until the downstream collector has taken it.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import unnamed.AugcCreateStoryBillResponse as BillPreview

internal class AugcApiCreateBillPreviewCollector(
    private val collector: FlowCollector<BillPreview>,
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val billPreview = ResponseParser.parse(value, BillPreview::class.java)
        collector.emit(billPreview)
    }
}

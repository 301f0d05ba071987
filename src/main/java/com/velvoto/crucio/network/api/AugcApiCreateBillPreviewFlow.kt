/*
 * Presents a response flow as a flow of bill previews, delegating the parsing of each response to
 * AugcApiCreateBillPreviewCollector whenever collect is called.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.AugcCreateStoryBillResponse as BillPreview

internal class AugcApiCreateBillPreviewFlow(
    private val flow: Flow<Response>
) : Flow<BillPreview> {
    override suspend fun collect(collector: FlowCollector<BillPreview>) {
        flow.collect(AugcApiCreateBillPreviewCollector(collector))
    }
}

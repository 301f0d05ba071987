/*
 * Adapts a flow of raw responses into a flow of drafts by routing each upstream response through
 * GetDraftCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.VideoHighlightDraft

internal class GetDraftFlow(
    private val flow: Flow<Response>
) : Flow<VideoHighlightDraft?> {
    override suspend fun collect(collector: FlowCollector<VideoHighlightDraft?>) {
        flow.collect(GetDraftCollector(collector))
    }
}

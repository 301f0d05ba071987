package com.velvoto.crucio.ui.ai_if.reader

import kotlinx.coroutines.flow.FlowCollector
import resource.DialogResource

// Discards every value; collecting only drives the upstream prefetch
internal object EmptyFlowCollector : FlowCollector<DialogResource> {
    /**
     * Values are dropped because only the fetch's side effect matters.
     */
    override suspend fun emit(value: DialogResource) {}
}

/*
 * Trims each keyword and turns null into an empty string, so whitespace-only input reaches
 * downstream as empty.
 */
package com.velvoto.crucio.feature.share.message.search.result

import kotlinx.coroutines.flow.FlowCollector

class TrimmingFlowCollector(val downstream: FlowCollector<String>) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        downstream.emit(value?.trim() ?: "")
    }
}

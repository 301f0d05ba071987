/*
 * Trims each incoming string before forwarding it, and turns null into an empty string.
 */
package com.velvoto.crucio.feature.search.ai_character

import kotlinx.coroutines.flow.FlowCollector

class TrimCollector(val downstream: FlowCollector<String>) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        downstream.emit(value?.trim() ?: "")
    }
}

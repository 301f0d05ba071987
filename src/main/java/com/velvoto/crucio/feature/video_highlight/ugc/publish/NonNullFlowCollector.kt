/*
 * Turns each nullable string it collects into a Boolean downstream: true when non-null, false when
 * null.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.publish

import kotlinx.coroutines.flow.FlowCollector

class NonNullFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        downstream.emit(value != null)
    }
}

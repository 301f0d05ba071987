/*
 * Adapts a downstream collector of StoryComposite so it can receive StoryResponse values,
 * converting each response through the repository's toComposite before emitting.
 */
package com.velvoto.crucio.ui.story.story.data

import db.StoryResponse
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryComposite

class CheckAutoPaymentCollector(
    private val collector: FlowCollector<StoryComposite>,
    private val repository: StoryDataRepository
) : FlowCollector<StoryResponse> {

    /**
     * The upstream value is never forwarded as is; the downstream collector only sees the
     * converted composite.
     */
    override suspend fun emit(value: StoryResponse) {
        val composite = repository.toComposite(value)
        collector.emit(composite)
    }
}

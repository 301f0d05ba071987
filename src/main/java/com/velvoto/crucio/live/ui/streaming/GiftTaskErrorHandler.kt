package com.velvoto.crucio.live.ui.streaming

import kotlinx.coroutines.flow.FlowCollector
import rb.GiftTaskRecord

/**
 * Error handler for the gift task fetch that does nothing.
 */
private object GiftTaskErrorHandler{
    // Failures while fetching gift tasks are ignored.
    suspend operator fun invoke(
        collector: FlowCollector<List<GiftTaskRecord>>,
        e: Throwable
    ) {
    }
}

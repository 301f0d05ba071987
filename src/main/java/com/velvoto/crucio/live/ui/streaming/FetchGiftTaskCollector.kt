/*
 * Stamps the fragment's last fetch time with the current milliseconds, then hands each fetched
 * gift task list, even an empty one, to the gift task component.
 */
package com.velvoto.crucio.live.ui.streaming

import kotlinx.coroutines.flow.FlowCollector
import rb.GiftTaskRecord

class FetchGiftTaskCollector(
    private val fragment: LiveStreamingFragment
): FlowCollector<List<GiftTaskRecord>> {
    override suspend fun emit(value: List<GiftTaskRecord>) {
        fragment.lastFetchTime = System.currentTimeMillis()
        fragment.giftTaskComponent.setGiftTasks(value)
    }
}

/*
 * Each Unit emission triggers a full adapter refresh with the flag set to true, and the scroll
 * runs only after that refresh job is joined.
 */
package com.velvoto.crucio.feature.ai.detail

import kotlinx.coroutines.flow.FlowCollector
import listscroll.ListScrollHelper

class RefreshAllCollector(private val activity: AiMessageDetailActivity) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        AiMessageDetailActivity.peekAdapter(activity).refreshAll(true).join()
        ListScrollHelper.scrollToPosition(AiMessageDetailActivity.peekBinding(activity).recyclerView)
    }
}

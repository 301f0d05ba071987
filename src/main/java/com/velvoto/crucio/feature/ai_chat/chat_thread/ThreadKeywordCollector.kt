/*
 * Turns search keywords into KeywordPager instances and keeps the current one in the view model's
 * keywordPager field. A null or empty keyword invalidates and clears the pager and emits null. A
 * changed keyword invalidates the old pager and stores a new one.
 */
package com.velvoto.crucio.feature.ai_chat.chat_thread

import kotlinx.coroutines.flow.FlowCollector

class ThreadKeywordCollector(
    private val downstream: FlowCollector<AiChatThreadPageViewModel.KeywordPager?>,
    private val viewModel: AiChatThreadPageViewModel,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val kp = if (value.isNullOrEmpty()) {
            viewModel.keywordPager?.invalidate()
            viewModel.keywordPager = null
            null
        } else {
            // Reuse the current pager while the keyword is unchanged
            val existingKw = viewModel.keywordPager as? AiChatThreadPageViewModel.KeywordPager
            val liveKeyword = value
            // The as? cast turns a pager of another type into null, so it gets replaced. For
            // example, "x", "x", "xy" create a pager, reuse it, then replace it.
            if (existingKw == null || existingKw.keyword != liveKeyword) {
                viewModel.keywordPager?.invalidate()
                val newKw = AiChatThreadPageViewModel.KeywordPager(liveKeyword)
                viewModel.keywordPager = newKw
                newKw
            } else {
                existingKw
            }
        }
        downstream.emit(kp)
    }
}

package com.velvoto.crucio.feature.ai.home.page

import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.feature.ai.home.AiCharacterIndexBasePagingSource
import kotlinx.coroutines.flow.single

/** The index page's paging source: its view model's pager builds it (as CaseDispatcher 15 does). */
class AiCharacterIndexPagingSource(private val viewModel: AiCharacterIndexPageViewModel) : AiCharacterIndexBasePagingSource() {
    /**
     * Picks the endpoint from the category type; "index_tab" and "tag" both pass the
     * bundle value and the paging cursor through, and any other type or a null bundle
     * throws.
     */
    override suspend fun apiRequest(cursor: String?) = when (viewModel.bundle?.type) {
        "index_tab" -> {
            // The bundle is non-null here because a null type falls to the else
            // branch.
            AiCharacterApi.getAiCharacters(viewModel.bundle.value, cursor).single()
        }

        "tag" -> {
            AiCharacterApi.getAiCharactersByTag(viewModel.bundle.value, cursor).single()
        }

        else -> {
            throw IllegalStateException("数据异常")
        }
    }
}

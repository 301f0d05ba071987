/*
 * Loads AI character pages for one tag by passing the view model's tag and the paging offset to
 * the API and taking the flow's single result.
 */
package com.velvoto.crucio.feature.tag.ai_character

import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.feature.ai.home.AiCharacterIndexBasePagingSource
import kotlinx.coroutines.flow.single

class AiCharacterTagPagingSource(private val viewModel: AiCharacterTagPageViewModel) : AiCharacterIndexBasePagingSource() {
    override suspend fun apiRequest(offset: String?) =
        AiCharacterApi.getAiCharactersByTag(viewModel.tag, offset).single()
}

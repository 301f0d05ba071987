package com.velvoto.crucio.feature.ai.draft

import com.velvoto.crucio.api.AiCharacterApi2
import com.velvoto.crucio.feature.ai.paging.AiCharacterModelBasePagingSource
import kotlinx.coroutines.flow.single
import unnamed.ApiResponse

class ProfileMeAiCharacterDraftPagingSource : AiCharacterModelBasePagingSource() {
    override suspend fun fetchPage(cursor: String): ApiResponse<AiCharacterCursorList> {
        // Requests the same character list, restricted to drafts through isDraft = true.
        return AiCharacterApi2.fetchAiCharacters(cursor = cursor, isDraft = true).single()
    }
}

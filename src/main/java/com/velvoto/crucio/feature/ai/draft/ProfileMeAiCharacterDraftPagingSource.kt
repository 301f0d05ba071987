/*
 * Feeds the base paging source with the current user's draft AI characters, fetched by cursor with
 * drafts = true.
 */
package com.velvoto.crucio.feature.ai.draft

import com.velvoto.crucio.api.CurrentUser2Api
import com.velvoto.crucio.feature.ai.paging.AiCharacterModelBasePagingSource
import kotlinx.coroutines.flow.single
import unnamed.InvitePageResult

class ProfileMeAiCharacterDraftPagingSource : AiCharacterModelBasePagingSource() {
    override suspend fun fetchPage(cursor: String?): InvitePageResult {
        return CurrentUser2Api.getAiCharacters(cursor = cursor, drafts = true).single()
    }
}

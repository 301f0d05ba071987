/*
 * Loads one page of invite candidates, picking the backend call from the view model's source
 * value: 0 reads the signed-in account's followings, 1 reads the current user's AI characters, and
 * any other value throws. Each call's flow is reduced to its single value.
 */
package com.velvoto.crucio.feature.ai_chat.chat_invite

import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.CurrentUser2Api
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai_chat.chat_invite.paging.AiChatInvitePagingSource
import kotlinx.coroutines.flow.single
import unnamed.InvitePageResult
import unnamed.SearchAiCharacterPageResponse

class AiChatInvitePageSource(private val model: AiChatInvitePageViewModel) : AiChatInvitePagingSource() {

    override suspend fun fetchPage(lastToken: String?): InvitePageResult {
        return when (model.source) {
            0 -> {
                // The followings flow is typed Any?; its collector emits the search page shape.
                val followings = AiCharacterApi.getFollowings(requireNotNull(AuthStore.account.userId), lastToken).single()
                    as SearchAiCharacterPageResponse
                // Repacks the followings response field by field, keeping its page token,
                // characters and users.
                InvitePageResult(page = followings.page, characters = followings.aiCharacters, users = followings.users)
            }
            // This call already yields an InvitePageResult, so it needs no repacking.
            1 -> CurrentUser2Api.getAiCharacters(lastToken, null, false).single()
            else -> error("不支持的类型")
        }
    }
}

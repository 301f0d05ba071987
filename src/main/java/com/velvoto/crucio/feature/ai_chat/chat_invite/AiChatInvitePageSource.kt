package com.velvoto.crucio.feature.ai_chat.chat_invite

import com.velvoto.crucio.api.AiCharacterApi
import com.velvoto.crucio.api.AiCharacterApi2
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai_chat.chat_invite.paging.AiChatInvitePagingSource
import kotlinx.coroutines.flow.single
import unnamed.AiChatInviteCharacter

class AiChatInvitePageSource(private val model: AiChatInvitePageViewModel) : AiChatInvitePagingSource() {

    override suspend fun fetchPage(lastToken: String?): PageData<AiChatInviteCharacter> {
        // Only source 0 and 1 are handled; any other value throws here.
        return when (model.source) {
            // Followings need a logged-in account; a null userId throws before any request is
            // made.
            0 -> AiCharacterApi.getFollowings(requireNotNull(AuthStore.account.userId), lastToken).single()
            1 -> AiCharacterApi2.fetchAiCharacters(lastToken, null, false).single()
            else -> error("不支持的类型")
        }
    }
}

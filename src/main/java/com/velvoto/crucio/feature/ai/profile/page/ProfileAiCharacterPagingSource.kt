package com.velvoto.crucio.feature.ai.profile.page

import com.velvoto.crucio.api.AiCharacterApi2
import com.velvoto.crucio.api.AiCharactersApi
import com.velvoto.crucio.feature.ai.paging.AiCharacterModelBasePagingSource
import kotlinx.coroutines.flow.single
import unnamed.AiCharacterComposite
import unnamed.InvitePageResult

class ProfileAiCharacterPagingSource(
    private val viewModel: ProfileUserAiCharacterPageViewModel,
    private val uuid: String
) : AiCharacterModelBasePagingSource() {
    override fun filterItem(item: AiCharacterComposite): AiCharacterComposite? {
        // Private characters are shown only on the own profile.
        return if (viewModel.fromProfileMe || !item.character.isPrivate) {
            item
        } else {
            null
        }
    }

    override suspend fun apiRequest(cursor: String?): InvitePageResult {
        return when (viewModel.dataType) {
            ProfileUserAiCharacterPageViewModel.DataType.Items -> {
                if (viewModel.fromProfileMe) {
                    // The own profile uses current-user endpoints, so the uuid is not sent here.
                    AiCharacterApi2.getMyAiCharacters(cursor, null, false).single()
                } else {
                    AiCharactersApi.getAiCharacters(uuid, cursor).single()
                }
            }

            ProfileUserAiCharacterPageViewModel.DataType.Likes -> {
                if (viewModel.fromProfileMe) {
                    AiCharacterApi2.getLikedAiCharacters(cursor, null).single()
                } else {
                    // Likes are listed only for the own profile; for another user this page
                    // request fails with an exception.
                    throw IllegalStateException("没有他人喜欢的智能体")
                }
            }
        }
    }

    override fun onPageResult(result: InvitePageResult) {
        // A missing isLoading counts as not loading.
        viewModel.loadingFlow.value = result.isLoading ?: false
    }
}

/*
 * Loads pages of AI characters for a profile list, either the characters a user owns or the ones
 * the current user liked, choosing the endpoint from the view model's dataType and fromProfileMe.
 * Responses in the search page shape are copied into InvitePageResult so the shared base source
 * gets one page type. Each item passes through transformItem, which returns null for private
 * characters on another user's profile. After each loaded page, its loading flag is written back
 * to the view model.
 */
package com.velvoto.crucio.feature.ai.profile.page

import com.velvoto.crucio.api.CurrentUser2Api
import com.velvoto.crucio.api.AiCharactersApi
import com.velvoto.crucio.feature.ai.paging.AiCharacterModelBasePagingSource
import kotlinx.coroutines.flow.single
import unnamed.AiCharacterComposite
import unnamed.InvitePageResult

class ProfileAiCharacterPagingSource(
    private val viewModel: ProfileUserAiCharacterPageViewModel,
    private val uuid: String
) : AiCharacterModelBasePagingSource() {
    override suspend fun transformItem(item: AiCharacterComposite): AiCharacterComposite? {
        // On the user's own profile every item is kept; on another user's profile a character
        // whose visibility is "private" yields null.
        return if (viewModel.fromProfileMe || item.character.visibility != "private") {
            item
        } else {
            null
        }
    }

    override suspend fun fetchPage(cursor: String?): InvitePageResult {
        return when (viewModel.dataType) {
            ProfileUserAiCharacterPageViewModel.DataType.Items -> {
                if (viewModel.fromProfileMe) {
                    // The current user's own list already comes back as an InvitePageResult, so it
                    // is returned unchanged.
                    CurrentUser2Api.getAiCharacters(cursor, null, false).single()
                } else {
                    // Another user's list comes in the search page shape; same page, characters and users.
                    val page = AiCharactersApi.getAiCharacters(uuid, cursor).single()
                    InvitePageResult(page = page.page, characters = page.aiCharacters, users = page.users)
                }
            }

            ProfileUserAiCharacterPageViewModel.DataType.Likes -> {
                if (viewModel.fromProfileMe) {
                    // The liked list comes in the search page shape; same page, characters and users.
                    val liked = CurrentUser2Api.getAiCharacterLikes(cursor, null).single()
                    InvitePageResult(page = liked.page, characters = liked.aiCharacters, users = liked.users)
                } else {
                    // Liked lists are only fetched for the current user, so another user's Likes
                    // tab throws instead of returning a page.
                    throw IllegalStateException("没有他人喜欢的智能体")
                }
            }
        }
    }

    override suspend fun onPageLoaded(result: InvitePageResult) {
        // A null isLoading counts as not loading, so the view model's flag is always a plain
        // Boolean.
        viewModel.loadingFlow.value = result.isLoading ?: false
    }
}

/*
 * Combines the non-null detail state with the profile flow into the AI story's uuid, and emits
 * null while the profile is null.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import unnamed.AiChatSingleDetailState
import unnamed.UserBean

private fun AiChatSingleDetailViewModel.ttsWebSocket() = combine(detailState.filterNotNull(), AuthStore.instance.profileInfoDistinctFlow) { state: AiChatSingleDetailState, user: UserBean? ->
    if (user != null) state.storyModel?.aiStory?.uuid else null
}

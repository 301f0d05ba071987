/*
 * Returns the detail state's story uuid when a user is given, else null; a non-null user requires
 * a non-null detailState.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import unnamed.AiChatGroupDetailState
import unnamed.UserBean

internal class TtsWebSocketLambda {
    suspend operator fun invoke(detailState: AiChatGroupDetailState?, user: UserBean?): String? {
        return if (user != null) {
            kotlin.run {
                detailState!!.storyModel.aiStory.uuid
            }
        } else {
            null
        }
    }
}

/*
 * Sends an AI chat request and hands the reply to ChatInsertCollector, which appends the user's
 * message and then the reply. Any failure goes to SendChatErrorHandler instead.
 */
package com.velvoto.crucio.feature.story.story

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import unnamed.DialogComposite
import unnamed.JsonObjectBuilder2

suspend fun StoryActivity.sendChat(
    requestParams: JsonObjectBuilder2,
    callback: StoryActivity.BottomBarComponentCallback,
    insertDialogComposite: DialogComposite
) {
    val activity = this
    val chatRepository = viewModel.storyRepository
    // Because map comes before flowOn, the cast also runs on IO. catch handles only upstream
    // failures, including a failed cast, and not errors thrown inside the collector.
    chatRepository.aiChat(requestParams)
        .map { it as DialogComposite }
        .flowOn(Dispatchers.IO)
        .catch { e ->
            SendChatErrorHandler.handle(activity, callback, e)
        }
        .collect(ChatInsertCollector(activity, callback, insertDialogComposite))
}

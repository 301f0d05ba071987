/*
 * Moves pending chat items into the loaded detail one at a time, 1.5 seconds apart, and stops once
 * no pending Chat item is left.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.ChatActionState
import unnamed.AiChatItemModel

internal fun CoroutineScope.pendingAddChatConsume(model: AiChatGroupDetailViewModel) {
        launch {
            while (isActive) {
                // getAndUpdate returns the list as it was before the removal, so the first Chat
                // found in it is the one just taken out; break ends the loop when there is none.
                val item = model.pendingTransactions.getAndUpdate { items ->
                    val first = items.filterIsInstance<AiChatItemModel.Chat>().firstOrNull()
                    if (first != null) {
                        items - first
                    } else {
                        items
                    }
                }.filterIsInstance<AiChatItemModel.Chat>().firstOrNull() ?: break

                // Set before the detail update so the list moves to the new message.
                model.lastMessageCursor = ChatActionState.ChatActionWithMessage(uuid = item.uuid)

                // While the detail is still null, update keeps it null, so the item is taken from
                // pending but shown nowhere.
                model.detailData.update { detail ->
                    detail?.copy(chats = (detail.chats ?: emptyList()) + item)
                }
                // With three pending chats, they appear at 0, 1.5 and 3 seconds, and the loop ends
                // at 4.5 seconds.
                delay(1500.milliseconds)
            }
        }
    }

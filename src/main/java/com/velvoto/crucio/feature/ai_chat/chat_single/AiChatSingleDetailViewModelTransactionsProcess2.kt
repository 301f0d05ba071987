/*
 * Consumes transactions from transactionChannel one at a time and hands each to
 * AiChatDetailTransactionHelper.process, which drives the callbacks below. The session's
 * transactionIndex is read and written through the index callbacks, and a sync request refreshes
 * the loading state. Added dialogs append a Chat or Loading item to state.chats and set
 * chatActionState to that item's key. Updates replace a matching item in place, or remove it when
 * hidden, and removals go through removeDialogs. The loop runs until the channel ends or an
 * exception stops it; the exception is printed and swallowed.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import com.velvoto.crucio.base.service.AiChatCountUpdateWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.ai_chat.chat_common.websocket.AiChatDetailTransactionHelper
import kotlinx.coroutines.flow.update
import unnamed.AiChatItemModel
import unnamed.ChatActionState

/**
 * The try wraps the whole loop, so one failing transaction stops processing of all later ones
 * instead of skipping only that transaction.
 */
internal suspend fun AiChatSingleDetailViewModel.transactionsProcess() = try {
    for (transaction in transactionChannel) {
        AiChatDetailTransactionHelper.process(
            transaction,
            getCurrentIndex = {
                session.transactionIndex
            },
            onIndexUpdated = {
                session.transactionIndex = it
            },
            onSyncRequired = {
                updateLoadingState()
            },
            onDialogAdded = { aiDialog ->
                if (aiDialog.isAiGenerated == true) {
                    // Enqueued for every AI-generated dialog, before the hidden check, so the
                    // chat count is updated even for a hidden reply.
                    WorkerManager.execute(AiChatCountUpdateWorker())
                }

                if (aiDialog.isHidden != true) {
                    val aiStory = detailState.value?.storyModel?.aiStory
                    val aiDialogCharacter = aiStory?.characters?.find { character ->
                        character.uuid == aiDialog.characterUuid
                    }

                    // Dialogs whose characterUuid matches no character in the loaded story, or
                    // that arrive before detailState has a story, are dropped without being shown.
                    if (aiDialogCharacter != null) {
                        val item = when (aiDialog.type) {
                            "ai_loading" -> AiChatItemModel.Loading(aiDialog, aiDialogCharacter)
                            "text" -> {
                                // Both branches build a Chat, but the copy branch is taken only
                                // for the first item, when the chat list is empty and the text
                                // equals the character's greeting.
                                if ((state.value?.chats ?: emptyList()).isNotEmpty() || (aiDialog.text != state.value?.characterModel?.character?.greeting)) {
                                    AiChatItemModel.Chat(aiDialog, aiDialogCharacter)
                                } else {
                                    AiChatItemModel.Chat(aiDialog.copy(), aiDialogCharacter)
                                }
                            }

                            else -> null
                        }

                        // Dialog types other than ai_loading and text yield null and are not
                        // appended.
                        if (item != null) {
                            chatActionState = ChatActionState.ChatActionWithMessage(item.key)

                            state.update {
                                it?.copy(chats = (it.chats ?: emptyList()) + item)
                            }
                        }
                    }
                }
            },
            onDialogUpdated = { streamDialog ->
                if (streamDialog.isAiGenerated == true) {
                    WorkerManager.execute(AiChatCountUpdateWorker())
                }

                if (streamDialog.isHidden == true) {
                    removeDialogs(setOf(streamDialog.uuid))
                } else {
                    state.update {
                        val chats = it?.chats ?: emptyList()
                        // Searches from the end for a Chat or Loading item with the same uuid, so
                        // an ai_loading placeholder is replaced by its update.
                        val dialogIndex = chats.indexOfLast { item ->
                            (item is AiChatItemModel.Chat && item.dialog.uuid == streamDialog.uuid) ||
                                (item is AiChatItemModel.Loading && item.dialog.uuid == streamDialog.uuid)
                        }

                        // The character comes from the existing item rather than from the story,
                        // so an update keeps the character it was first shown with.
                        val aiChatCharacter = if (dialogIndex != -1) {
                            when (val dialog = chats[dialogIndex]) {
                                is AiChatItemModel.Chat -> dialog.character
                                is AiChatItemModel.Loading -> dialog.character
                                else -> null
                            }
                        } else {
                            null
                        }

                        // Updates for a dialog not already shown leave the state unchanged.
                        if (aiChatCharacter == null) {
                            it
                        } else {
                            val dialog2 = when (streamDialog.type) {
                                "ai_loading" -> AiChatItemModel.Loading(streamDialog, aiChatCharacter)
                                "text" -> {
                                    // Mirrors the add path, so the greeting text at index 0 gets a
                                    // copied dialog.
                                    if (dialogIndex == 0 && streamDialog.text == it?.characterModel?.character?.greeting) {
                                        AiChatItemModel.Chat(streamDialog.copy(), aiChatCharacter)
                                    } else {
                                        AiChatItemModel.Chat(streamDialog, aiChatCharacter)
                                    }
                                }

                                else -> null
                            }

                            // An update to an unsupported type keeps the old item instead of
                            // removing it.
                            if (dialog2 != null) {
                                val newChats = chats.toMutableList()
                                // Replacing by index keeps the item's position in the list, so a
                                // streamed reply stays where its loading placeholder was.
                                newChats[dialogIndex] = dialog2
                                it?.copy(chats = newChats)
                            } else {
                                it
                            }
                        }
                    }
                }
            },
            onDialogRemoved = { uuids ->
                removeDialogs(uuids)
            }
        )
    }
} catch (e: Exception) {
    e.printStackTrace()
}

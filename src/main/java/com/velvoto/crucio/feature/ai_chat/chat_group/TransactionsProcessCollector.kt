/*
 * Feeds each websocket transaction from the view model's closeChannel, in arrival order, to
 * AiChatDetailTransactionHelper.process, supplying callbacks that read and write
 * stateHolder.storyIndex, request a history sync, and apply added, updated and removed dialogs.
 * Added dialogs are queued in pendingTransactions and drained by one historySyncJob running
 * pendingAddChatConsume. Updates and removals replace detailData's chats list with a rebuilt copy.
 * The loop ends when the channel closes or any exception is thrown.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group

import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.ai_chat.chat_common.websocket.AiChatDetailTransactionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AiChatItemModel
import unnamed.ChatActionState
import unnamed.CommonUtils2

/** 处理websocket */
internal class TransactionsProcessCollector(private val viewModel: AiChatGroupDetailViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.apply {
            try {
                // Iterating the channel suspends while it is empty and finishes only once it is
                // closed.
                for (message in closeChannel) {
                    AiChatDetailTransactionHelper.process(
                        transaction = message,
                        getCurrentIndex = { stateHolder.storyIndex },
                        onIndexUpdated = { stateHolder.storyIndex = it },
                        onSyncRequired = { historySyncChat() },
                        onDialogAdded = {
                            // 放对话框消息
                            if (it.isAiGenerated == true) {
                                // This runs for every AI-generated added dialog, before the
                                // character lookup, so it fires even when the item is later
                                // dropped.
                                CommonUtils2.enqueueWorker(WorkerManager)
                            }
                            val characters = detailDataFlow.value?.storyModel?.aiStory?.characters
                            val item = characters?.find { c -> c.uuid == it.characterUuid }?.let { character ->
                                when (it.type) {
                                    "text" -> AiChatItemModel.Chat(it, character)
                                    "ai_loading" -> AiChatItemModel.Loading(it, character)
                                    else -> null
                                }
                            }
                            if (item != null) {
                                // 更新指令
                                if (item is AiChatItemModel.Loading && pendingTransactions.value.none { it is AiChatItemModel.Chat }) {
                                    // An item is dropped when no character matches its
                                    // characterUuid or its type is neither "text" nor
                                    // "ai_loading". The loading cursor is set only if no Chat is
                                    // already queued: a queue of [Loading] plus a new Loading sets
                                    // it, but [Chat] plus a Loading does not.
                                    lastMessageCursor = ChatActionState.ChatActionWithMessage("ai_chat_dialog_group_loading")
                                }

                                // 更新loading缓存消息
                                pendingTransactions.update { it + item }
                                // 立即处理
                                if (historySyncJob?.isActive != true) {
                                    // Only one consumer job runs at a time; while historySyncJob
                                    // is active, a new item just waits in pendingTransactions for
                                    // that job.
                                    historySyncJob = viewModelScope.launch {
                                        pendingAddChatConsume(viewModel)
                                    }
                                }
                            }
                        },
                        onDialogUpdated = { transaction ->
                            // 放对话框消息
                            if (transaction.isAiGenerated == true) {
                                CommonUtils2.enqueueWorker(WorkerManager)
                            }

                            if (transaction.type != "ai_loading") {
                                // Loading updates are ignored here, and of the rest only "text"
                                // changes the list.
                                detailData.update { data ->
                                    data?.let {
                                        // A null detailData or null chats leaves the state
                                        // unchanged.
                                        val chats = data.chats ?: return@let data
                                        // Both Chat and Loading entries match, so an ai_loading
                                        // placeholder is replaced by this update.
                                        val lastLoadingIndex = chats.indexOfLast { item ->
                                            (item is AiChatItemModel.Chat && item.dialog.uuid == transaction.uuid) ||
                                                (item is AiChatItemModel.Loading && item.dialog.uuid == transaction.uuid)
                                        }
                                        // indexOfLast picks the newest entry with this uuid. For
                                        // example, with chats [Chat(a), Loading(b)], a text update
                                        // for b gives index 1, which becomes Chat(b) with b's
                                        // existing character.
                                        if (lastLoadingIndex != -1) {
                                            val correspondingCharacter = when (val item = chats[lastLoadingIndex]) {
                                                is AiChatItemModel.Chat -> item.character
                                                is AiChatItemModel.Loading -> item.character
                                                else -> return@let data
                                            }
                                            if (transaction.type == "text") {
                                                val list = chats.toMutableList().apply {
                                                    set(lastLoadingIndex, AiChatItemModel.Chat(transaction, correspondingCharacter))
                                                }
                                                // A new list and a copied data object are returned
                                                // instead of mutating chats, so the flow receives a
                                                // changed value.
                                                data.copy(chats = list)
                                            } else {
                                                data
                                            }
                                        } else {
                                            data
                                        }
                                    }
                                }
                            }
                        },
                        onDialogRemoved = { deletedUuids ->
                            pendingTransactions.update {
                                // Queued items whose key is in deletedUuids are removed so that
                                // the consumer never adds them later.
                                it.filter { it.key !in deletedUuids }
                            }
                            detailData.update { data ->
                                data?.let {
                                    val chats = data.chats ?: return@let data
                                    val list = chats.filterNot { item ->
                                        when (item) {
                                            is AiChatItemModel.Loading -> deletedUuids.contains(item.dialog.uuid)
                                            is AiChatItemModel.Chat -> deletedUuids.contains(item.dialog.uuid)
                                            else -> false
                                        }
                                    }
                                    // The cursor is reset only when this removal empties a list
                                    // that had entries. For example, chats [Chat(a)] with deleted
                                    // {a} resets it, but an already empty list does not.
                                    if (list.isEmpty() && chats.isNotEmpty()) {
                                        lastMessageCursor = ChatActionState.ChatActionNone
                                    }
                                    data.copy(chats = list)
                                }
                            }
                        },
                    )
                }
            } catch (e: Exception) {
                // An exception from any callback ends the loop, and no later messages are
                // processed.
                e.printStackTrace()
            }
        }
    }
}

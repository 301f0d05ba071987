/*
 * Handles chat actions on the single-chat screen by updating the activity's view models, send bar
 * and dialogs. Each emitted action picks one branch. Transaction lists go to viewModel2. A
 * finished image send also refreshes the chat list and clears the input. Inner-voice updates
 * replace one chat item in state. Inspiration actions send text, fill the editor or reopen the
 * ideal dialog. A null value, or any action type not listed, ends in NoWhenBranchMatchedException.
 */
@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import com.velvoto.crucio.base.viewmodel.AppViewModels
import com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.AiChatDialogIdealDialog
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatAction
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class AiChatSingleDetailCollector3(
    val activity: AiChatSingleDetailActivity
) : FlowCollector<AiChatAction?> {

    override suspend fun emit(value: AiChatAction?) {
        val action = value
        when (action) {
            is AiChatAction.Transactions -> {
                // Plain transaction batches only touch viewModel2; the UI input state is left as
                // it is.
                activity.viewModel2.applyTransactions(action.list)
            }
            is AiChatAction.SendImageCompleted -> {
                // The chat list is told to refresh before the new transactions are applied, so the
                // list screen also picks up the sent image.
                AppViewModels.notifyChatListRefresh()
                activity.viewModel2.applyTransactions(action.list)
                // Clearing inputText, inputImage and sendLoading together ends the loading state
                // and empties the draft in one state change.
                activity.uiViewModel.uiState.update {
                    it.copy(
                        inputText = "", inputImage = null, sendLoading = false
                    )
                }
                // The binding can be null when the send bar view is gone; the safe calls then skip
                // clearing the text box.
                activity.sendbarBinder.binding?.editView?.setText("")
            }
            is AiChatAction.InnerVoiceState -> {
                // Replace the matching chat item with updated inner-voice flags and, if given, its inner voice
                activity.viewModel2.state.update {
                    // Both the state and its chats list may be null; in either case the state is
                    // returned unchanged.
                    val chats = it?.chats
                    if (it != null && chats != null) {
                        // Only the first Chat item whose dialog uuid matches is found, so a
                        // duplicate uuid later in the list is never updated.
                        val index =
                            chats.indexOfFirst { item -> item is AiChatItemModel.Chat && item.dialog.uuid == action.dialogUuid }
                        // indexOfFirst gives -1 when nothing matches, and the state is then
                        // returned untouched.
                        if (index != -1) {
                            val item =
                                chats[index] as? AiChatItemModel.Chat
                            if (item != null) {
                                // Null or empty content keeps the current inner voice, so a
                                // loading or error update does not wipe text already shown.
                                val newItem =
                                    if (action.content.isNullOrEmpty())
                                        item.copy(
                                            innerVoiceError = action.error,
                                            innerVoiceLoading = action.loading
                                        )
                                    else
                                        item.copy(
                                            dialog = item.dialog.copy(innerVoiceContent = action.content),
                                            innerVoiceError = action.error,
                                            innerVoiceLoading = action.loading
                                        )
                                // The edit is made on a copy, so the list held by the current
                                // state is never changed in place and the update yields a new
                                // state object.
                                val newChats = chats.toMutableList().also { list ->
                                    list[index] = newItem
                                }
                                it.copy(chats = newChats)
                            } else {
                                // Returning the same instance leaves the state value as it was.
                                it
                            }
                        } else {
                            it
                        }
                    } else {
                        it
                    }
                }
            }
            is AiChatAction.InspirationsSendIdeal -> {
                // The inspiration text is sent at once as a message, with null as the second
                // argument.
                activity.sendMessage(action.content, null)
            }
            is AiChatAction.InspirationsEditIdeal -> {
                activity.sendbarBinder.setEditContent(action.content)
                // Scrolling to the end keeps the latest messages visible after the editor is
                // filled.
                activity.binding.recyclerView.scrollToEnd()
            }
            is AiChatAction.InspirationsReopen -> {
                // The dialog is built from the action's nested action, and showIfAbsent is given
                // its class and the activity's fragment manager.
                AiChatDialogIdealDialog.newInstance(action.action).showIfAbsent(
                    AiChatDialogIdealDialog::class.java,
                    activity.supportFragmentManager
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

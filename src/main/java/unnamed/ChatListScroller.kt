/*
 * Scrolls a chat screen's RecyclerView after each list update, choosing the behaviour from a type
 * byte given at construction. For the two AI chat screens, a pending scroll request is read from
 * the screen's view model, carried out once the list contains the target, and then cleared. Until
 * then it is left set, so a later update can carry it out. The message screen keeps no pending
 * request; it decides from the old and new list sizes, the hasSent flag and the current visible
 * position.
 */
package unnamed

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.message.detail2.MessageDetail2Activity

/**
 * activity must be the class matching type, because each branch casts it unchecked.
 */
class ChatListScroller(
    @JvmField val activity: BaseActivity, @JvmField val type: Byte
) : AsyncListDiffer.ListListener<AiChatItemModel> {
    /**
     * Receives the list before and after an update, so sizes and keys of both snapshots can be
     * compared here.
     */
    override fun onCurrentListChanged(
        previousList: MutableList<AiChatItemModel>,
        currentList: MutableList<AiChatItemModel>
    ) {
        when (type) {
            TYPE_AI_CHAT_GROUP -> {
                activity as AiChatGroupDetailActivity

                // Taken from the old list so that scrollToNewItems jumps to the first added row:
                // going from 10 to 13 items scrolls to index 10.
                val previousSize = previousList.size
                val viewModel = activity.viewModel
                // 从旧列表的末尾（新增内容的起点）开始显示
                val scrollToNewItems = {
                    activity.binding.recyclerView.scrollToPosition(previousSize)
                }
                // A null cursor means no scroll is pending; each handled case sets it back to null
                // so it runs only once.
                val action = viewModel.lastMessageCursor
                if (action != null) {
                    when (action) {
                        is ChatActionState.ChatActionNone -> {
                            activity.binding.recyclerView.scrollToStart()
                            viewModel.lastMessageCursor = null
                        }

                        is ChatActionState.ChatActionWithMessage -> {
                            // 目标消息（或加载项）尚未出现在列表中时，保留待处理的滑动
                            action.uuid?.let { messageKey ->
                                if (!currentList.asReversed().any { it.key == messageKey || it.key == "ai_chat_dialog_group_loading" }) {
                                    // Returning here keeps the cursor set, so the next list update
                                    // tries again.
                                    return
                                }
                            }

                            // A null uuid skips the presence check and scrolls at once.
                            scrollToNewItems()
                            viewModel.lastMessageCursor = null
                        }
                    }
                }
            }

            TYPE_AI_CHAT_SINGLE -> {
                activity as AiChatSingleDetailActivity

                val viewModel = activity.viewModel2
                val action = viewModel.chatActionState
                if (action != null) {
                    when (action) {
                        is ChatActionState.ChatActionNone -> {
                            activity.binding.recyclerView.scrollToStart()
                            viewModel.chatActionState = null
                        }

                        is ChatActionState.ChatActionWithMessage -> {
                            // 目标消息尚未出现在列表中时，保留待处理的滑动
                            action.uuid?.let { messageKey ->
                                if (!currentList.asReversed().any { it.key == messageKey }) {
                                    return
                                }
                            }

                            // Unlike the group screen, this one scrolls to the last item rather
                            // than to the first new one.
                            activity.binding.recyclerView.scrollToEnd()
                            viewModel.chatActionState = null
                        }
                    }
                }
            }

            else -> {
                // Reached for TYPE_MESSAGE_OLD and any other byte value.
                val messageActivity = activity as MessageDetail2Activity

                val oldListSize = previousList.size
                val newListSize = currentList.size

                // A first load into an empty list always scrolls to the end, whatever
                // hasSent says.
                if (oldListSize == 0 && newListSize > oldListSize) {
                    // 全新数据，滑动到最后
                    messageActivity.binding.recyclerView.scrollToEnd()
                } else if (oldListSize != newListSize && (messageActivity.messageViewModel.hasSent)) {
                    // 需要滑动到最后时，滑动到最后并清除标记
                    messageActivity.binding.recyclerView.scrollToEnd()
                    // Cleared so that a send forces just one scroll; any size change, shrinking
                    // included, can use it.
                    messageActivity.messageViewModel.hasSent = false
                } else if (newListSize > oldListSize) {
                    // 新增消息，如果已经到了最底部，则继续滑动到最后
                    val layoutManager = messageActivity.binding.recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        // Falls back to 0 when the adapter is unset.
                        val totalItemCount = messageActivity.binding.recyclerView.adapter?.itemCount ?: 0
                        val newItemCount = newListSize - oldListSize
                        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                        // Example: adapter count 20 and 3 new items give a threshold of 15, so the
                        // list follows new messages only if the user was already within about two
                        // rows of the old bottom.
                        if (lastVisibleItemPosition >= totalItemCount - newItemCount - 2) {
                            messageActivity.binding.recyclerView.scrollToEnd()
                        }
                    }
                }
            }
        }
    }

    /**
     * TYPE_MESSAGE_OLD is never matched by name; the else branch handles it.
     */
    companion object {
        const val TYPE_AI_CHAT_GROUP: Byte = 0
        const val TYPE_AI_CHAT_SINGLE: Byte = 1
        const val TYPE_MESSAGE_OLD: Byte = 2
    }
}

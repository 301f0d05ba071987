/*
 * Deletes one chat thread when a dialog button is clicked, by calling the owning page's view
 * model; which button was clicked is not checked. chatType chooses both the fragment cast and
 * which chatDelete call is made, and the thread page also gets a ThreadPageActionHandler.
 */
package com.velvoto.crucio.feature.ai_chat.chat_thread

import android.content.DialogInterface
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.AiChatThreadModel
import unnamed.ThreadPageActionHandler

class ChatDeleteClickListener(
    private val fragment: BaseFragment,
    private val item: AiChatThreadModel,
    private val chatType: Byte
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The fragment has to match chatType, because a mismatch makes the unchecked cast throw
        // ClassCastException.
        when (chatType) {
            // 0 is the staggered page, anything else the thread page
            0.toByte() -> {
                (fragment as AiChatStaggeredPageFragment).viewModel.chatDelete(
                    item.info.chatInfo.uuid
                )
            }
            else -> {
                (fragment as AiChatThreadPageFragment).viewModel.chatDelete(
                    itemModel = item.info.chatInfo,
                    handler = ThreadPageActionHandler(
                        fragment,
                        item,
                        3.toByte()
                    )
                )
            }
        }
    }
}

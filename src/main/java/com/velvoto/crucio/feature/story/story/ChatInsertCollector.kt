package com.velvoto.crucio.feature.story.story

import com.velvoto.crucio.base.viewmodel.AiNotifyRefreshEvent
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DialogComposite

/**
 * Appends the sent item and the reply to the chat list, in that order, once the request emits.
 */
internal class ChatInsertCollector(
    private val activity: StoryActivity,
    private val callback: StoryActivity.BottomBarComponentCallback,
    private val insertDialogComposite: DialogComposite
) : FlowCollector<DialogComposite> {
    override suspend fun emit(value: DialogComposite) {
        LoadingDialogFragment.dismiss(activity.supportFragmentManager)

        val holder = activity.bottomBarComponent.aiChatComponent.binding
        // Clearing the input only after success keeps the typed text when the request fails.
        holder.input.setText("")

        val adapter = callback.getAdapter()
        // The list is changed and notified under the adapter lock so other writers cannot
        // interleave.
        synchronized(adapter) {
            val index = adapter.dialogComposites.size
            adapter.dialogComposites.add(insertDialogComposite)
            adapter.dialogComposites.add(value)
            // Positions are offset by headers; with 3 headers and 5 items the insert starts at 8.
            adapter.notifyItemRangeInserted(index + adapter.headerCount, 2)
        }

        callback.onSendFinished()
    }
}

/**
 * Ends a chat send, whether it succeeded or failed: the AI chat state is marked for refresh, as
 * the earlier reader posted after each send, so chat counts read anew.
 */
internal fun StoryActivity.BottomBarComponentCallback.onSendFinished() {
    AiNotifyRefreshEvent.update()
}

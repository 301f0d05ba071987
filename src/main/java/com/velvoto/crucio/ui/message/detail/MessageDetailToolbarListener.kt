/*
 * Adapts the activity to the toolbar callback interface. The avatar callback opens the activity's
 * more menu anchored to the clicked view, and the back callback closes the screen.
 */
package com.velvoto.crucio.ui.message.detail

import android.view.View
import com.velvoto.crucio.ui.message.detail.component.MessageDetailToolbarComponent

internal class MessageDetailToolbarListener(activity: MessageDetailActivity) : MessageDetailToolbarComponent.ToolbarCallback {

    override val avatarCallback: (View) -> Unit
        get() = onToolbarClick

    override val backCallback: () -> Unit
        get() = onBackPressed

    private val onToolbarClick: (View) -> Unit = {
        onToolbarViewClick(activity, it)
    }

    private val onBackPressed: () -> Unit = {
        closeActivity(activity)
    }

    companion object {
        /**
         * Clears the send bar's focus and hides the keyboard before calling finish, so the
         * activity never finishes with the input still focused.
         */
        private fun closeActivity(activity: MessageDetailActivity) {
            activity.sendbarComponent.clearFocusAndHideKeyboard()
            activity.finish()
        }

        private fun onToolbarViewClick(activity: MessageDetailActivity, it: View) {
            activity.showMoreMenu(it)
        }
    }
}

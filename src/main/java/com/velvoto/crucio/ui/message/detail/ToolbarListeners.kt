/*
 * Connects the message-detail toolbar to the activity: cancel hides the send bar's soft keyboard
 * before finishing, and "more" passes the tapped view to showMoreMenu.
 */
package com.velvoto.crucio.ui.message.detail

import android.view.View
import com.velvoto.crucio.ui.message.detail.component.MessageDetailToolbarComponent
import li.etc.skycommons.view.hideSoftInput

internal class ToolbarListeners(
    private val activity: MessageDetailActivity2
) : MessageDetailToolbarComponent.ToolbarListener {

    override val cancelClickListener: () -> Unit = {
        activity.sendbarComponent().hideSoftInput()
        activity.finish()
    }

    override val moreClickListener: (View) -> Unit = {
        activity.showMoreMenu(it)
    }
}

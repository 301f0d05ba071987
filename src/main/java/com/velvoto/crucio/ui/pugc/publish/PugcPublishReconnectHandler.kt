/*
 * Forwards the empty view's reconnect clicks to the activity's presenter by calling its c().
 */
package com.velvoto.crucio.ui.pugc.publish

import com.velvoto.crucio.view.widget.EmptyView

internal class PugcPublishReconnectHandler(private val activity: PugcPublishActivity) : EmptyView.ReconnectClickListener {
    override fun onReconnectClick() {
        PugcPublishActivity.getPresenter(activity).c()
    }

}

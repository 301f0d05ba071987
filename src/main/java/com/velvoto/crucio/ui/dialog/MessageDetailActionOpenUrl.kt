package com.velvoto.crucio.ui.dialog

import android.content.Context
import androidx.core.net.toUri
import com.velvoto.crucio.base.instances.DeepLinkRouter
import unnamed.MessageDetailAction

/**
 * Routes the action's uri through [DeepLinkRouter] (an empty uri routes nothing), then runs
 * [onOpened], e.g. to close the dialog that showed the action.
 */
internal fun MessageDetailAction.openUrl(context: Context, onOpened: () -> Unit) {
    if (uri.isNotEmpty()) {
        DeepLinkRouter.route(context, uri.toUri())
    }
    onOpened()
}

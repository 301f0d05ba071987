/*
 * Tells the server that the viewer's stream was removed from the session, toasting API errors and
 * passing results to ViewerStreamRemovedCollector with the card dialog.
 */
package com.velvoto.crucio.live.ui.dialog

import unnamed.ToastUtils
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun viewerStreamRemovedLambda(sessionUuid: String, dialog: LiveUserCardDialog) {
    LiveApi.viewerStreamRemoved(sessionUuid).flowOn(Dispatchers.IO)
        .catchApiError { ToastUtils.show(it) }
        .collect(ViewerStreamRemovedCollector(dialog))
}

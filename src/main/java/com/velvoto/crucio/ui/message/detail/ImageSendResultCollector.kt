/*
 * Collects image send results and forwards each emitted pair, a flag plus a list of user
 * references, to the activity's handleMessages with true.
 */
package com.velvoto.crucio.ui.message.detail

import kotlinx.coroutines.flow.FlowCollector
import app.feed.UserReference

internal class ImageSendResultCollector(
    private val activity: MessageDetailActivity
) : FlowCollector<Pair<Boolean, List<UserReference>>> {
    override suspend fun emit(value: Pair<Boolean, List<UserReference>>) {
        activity.handleMessages(value, true)
    }
}

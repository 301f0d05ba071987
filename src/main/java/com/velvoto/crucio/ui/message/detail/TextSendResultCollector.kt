/*
 * Collects text send results, passes each one to the activity's handleMessages with true, and only
 * then clears the send bar's input.
 */
package com.velvoto.crucio.ui.message.detail

import kotlinx.coroutines.flow.FlowCollector
import app.feed.UserReference

internal class TextSendResultCollector(
    private val activity: MessageDetailActivity
) : FlowCollector<Pair<Boolean, List<UserReference>>> {
    override suspend fun emit(value: Pair<Boolean, List<UserReference>>) {
        activity.handleMessages(value, true)
        activity.sendbarComponent.clearInput()
    }
}

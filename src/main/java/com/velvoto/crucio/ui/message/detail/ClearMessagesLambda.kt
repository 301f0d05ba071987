/*
 * Callback with no arguments that forwards to the activity's invokeReportUser.
 */
package com.velvoto.crucio.ui.message.detail

class ClearMessagesLambda(private val activity: MessageDetailActivity2) : () -> Unit {
    override fun invoke() {
        activity.invokeReportUser()
    }
}

/*
 * Sends an unbind request for the named client. It then creates a loading dialog, and this happens
 * only for a recognised client.
 */
package com.velvoto.crucio.feature.setting.account

import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.ResourceHolder

class UnbindAccountAction(private val resource: ResourceHolder) {
    suspend fun run(client: String) {
        // Only "qq" and "weixin" are accepted. Any other value returns at once, with no request
        // and no dialog.
        when (client) {
            "qq" -> UserApi.unbindQq()
            "weixin" -> UserApi.unbindWeixin()
            else -> return
        }
        LoadingDialogFragment.create()
        // Ends in a NullPointerException once the request flow is obtained.
        throw NullPointerException()
    }
}

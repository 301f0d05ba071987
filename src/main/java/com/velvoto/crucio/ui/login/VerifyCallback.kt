/*
 * Relays OneClickLoginHelper events to BindMobileActivity: a token starts phone binding,
 * availability toggles the one-step button, and exit or dismiss events are ignored.
 */
package com.velvoto.crucio.ui.login

import androidx.core.view.isVisible

class VerifyCallback(private val activity: BindMobileActivity) : OneClickLoginHelper.LoginCallback {
    override fun onTokenReceived(token: String) {
        activity.bindPhoneNumber(token)
    }

    override fun onPhoneVerifyExit(exitPhoneVerify: Boolean) {}

    override fun onLoginDismissed() {}

    override fun onOneClickAvailable(isAvailable: Boolean) {
        activity.binding.oneStepView.isVisible = isAvailable
    }
}

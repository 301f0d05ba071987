package com.velvoto.crucio.ui.login

import androidx.core.view.isVisible

class VerifyCallback(private val activity: BindMobileActivity) : OneClickLoginHelper.LoginCallback {
    override fun onLoginSuccess(token: String) {
        activity.bindPhoneNumber(token)
    }

    /**
     * Failures and dismissals leave the screen unchanged for retry.
     */
    override fun onLoginFailed(exitPhoneVerify: Boolean) {}

    override fun onLoginDismissed() {}

    /**
     * Hides the one-step button while that login is unavailable.
     */
    override fun onAvailabilityChanged(isAvailable: Boolean) {
        activity.binding.oneStepView.isVisible = isAvailable
    }
}

package com.velvoto.crucio.feature.login

import android.content.Intent
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileActivity
import unnamed.OneClickLoginHelper

// The landing screen's login entries. Each result comes back to LandingActivity.onActivityResult
// under request code 106 (phone and captcha) or 60 (SSO); the one-tap entry answers through the
// helper's listener.

fun OneClickLoginHelper.loginByCaptcha(activity: LandingActivity) {
    val intent = AccountMobileActivity.createIntent(activity)
    intent.putExtra("bundle_type", 0)
    activity.startActivityForResult(intent, 106)
}

fun OneClickLoginHelper.loginByQQ(activity: LandingActivity) = startSsoLogin(activity, 1)

fun OneClickLoginHelper.loginByWeChat(activity: LandingActivity) = startSsoLogin(activity, 2)

private fun startSsoLogin(activity: LandingActivity, loginType: Int) {
    val intent = Intent(activity, SsoLoginActivity::class.java)
    intent.putExtra("SsoLoginActivity.INTENT_EXTRAS_LOGIN_TYPE", loginType)
    intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
    activity.startActivityForResult(intent, 60)
}

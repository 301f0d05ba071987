package com.velvoto.crucio.feature.setting.account

import android.content.Intent
import com.velvoto.crucio.feature.login.SNSBindActivity
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Binds a QQ or Weixin account from the account settings: SNSBindActivity signs in with the
 * client and binds it; the page reloads the account info when it returns.
 */
object PlatformLoginHandler {
    fun loginWithQQ(fragment: AccountSettingFragment) = bind(fragment, "qq")

    fun loginWithWeixin(fragment: AccountSettingFragment) = bind(fragment, "weixin")

    private fun bind(fragment: AccountSettingFragment, client: String) {
        val intent = Intent(fragment.requireContext(), SNSBindActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
            putExtra("bundle_json", buildJsonObject { put("client", client) }.toString())
        }
        fragment.resultLauncher.launch(intent)
    }
}

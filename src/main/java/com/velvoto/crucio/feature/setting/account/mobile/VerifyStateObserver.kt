/*
 * Handles each Unit event by reading the activity's repository and starting the next verification
 * step. bundleType 0 opens SsoLoginActivity with the mobile and code, expecting a result. Types 1
 * and 2 show a loading dialog and call mobileBind. Any other type, or a missing value, does
 * nothing.
 */
package com.velvoto.crucio.feature.setting.account.mobile

import android.content.Intent
import com.velvoto.crucio.feature.login.SsoLoginActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class VerifyStateObserver(private val activity: AccountMobileActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val p = activity.repository
        when (p.bundleType) {
            0 -> {
                // Both the mobile and the code must be present; otherwise the event is ignored.
                if (p.primaryValue != null && p.secondaryValue != null) {
                    val intent = Intent(activity, SsoLoginActivity::class.java).apply {
                        putExtra("SsoLoginActivity.INTENT_EXTRAS_LOGIN_TYPE", 3)
                        putExtra("bundle_mobile", p.primaryValue)
                        putExtra("bundle_code", p.secondaryValue)
                        putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
                    }
                    @Suppress("DEPRECATION")
                    activity.startActivityForResult(intent, 60)
                }
            }
            1, 2 -> {
                if (p.primaryValue != null && p.secondaryValue != null) {
                    LoadingDialogFragment.newInstance(false).show(activity.supportFragmentManager)
                    // The !! are needed because the null checks above do not smart-cast these
                    // properties.
                    activity.mobileBind(p.primaryValue!!, p.secondaryValue!!, p.tertiaryValue)
                }
            }
        }
    }
}

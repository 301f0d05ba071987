/*
 * Receives the login helper's callbacks for LandingActivity. A token starts SsoLoginActivity with
 * request code 60, whose OK result the activity's onActivityResult handles, and a flag shows or
 * hides the one-tap button.
 */
package com.velvoto.crucio.feature.login

import android.content.Intent
import androidx.core.view.isVisible
import unnamed.ValueListener2

class LandingActivityCallback(
    private val activity: LandingActivity
) : ValueListener2 {

    override fun onValue(token: String) {
        val intent = Intent(activity, SsoLoginActivity::class.java).apply {
            putExtra("SsoLoginActivity.INTENT_EXTRAS_LOGIN_TYPE", 4)
            putExtra("bundle_token", token)
            putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
        }
        activity.startActivityForResult(intent, 60)
    }

    override fun onFlag(flag: Boolean) {
        activity.binding.oneStepView.isVisible = flag
    }
}

package unnamed

import android.view.View
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeOthersButtonBinder
import com.velvoto.crucio.feature.profile.user.popup.InviteInputDialog
import com.velvoto.crucio.feature.web.WebViewActivity

/**
 * Clicks of the profile page's other-buttons row (ProfileCallbackDispatcher case 19); [kind]
 * picks the button, as the older self page handled the same three: 0 invite (the invite web page),
 * 1 input code (the invite code dialog), both for a logged-in user only, otherwise the landing
 * screen; 2 contact us (the contact web page).
 */
class ProfileMeOthersClickListener(private val binder: ProfileMeOthersButtonBinder, private val kind: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        val fragment = (binder.othersButtonCallback as ProfileMeFragment.OthersButtonCallback).fragment
        when (kind.toInt()) {
            0 -> if (AuthStore.getAccount().isLoggedIn) {
                WebViewActivity.start(fragment.requireContext(), ApiUrl.toHttpsUrl("/v1/invite"), true)
            } else {
                LandingActivity.launch(fragment.requireContext())
            }
            1 -> if (AuthStore.getAccount().isLoggedIn) {
                DialogShowKt.showIfAbsent(InviteInputDialog(), InviteInputDialog::class.java, fragment.parentFragmentManager)
            } else {
                LandingActivity.launch(fragment.requireContext())
            }
            else -> WebViewActivity.start(fragment.requireContext(), "https://www.storyapp.example/about/contact", false)
        }
    }
}

package unnamed

import android.net.Uri
import androidx.fragment.app.Fragment
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import com.velvoto.crucio.instances.CrucioUriRouter

/**
 * Opens the actions a payment sheet shows: an op-slot banner or text button (its action uri, after
 * login when the slot requires it) and the reward-video button.
 */
object IntentHandler {
    fun <T> handle(host: T, banner: BannerBean) where T : Fragment, T : PaymentDialogHost {
        open(host, banner.action, banner.loginRequired)
    }

    fun <T> handle(host: T, action: TextActionBean) where T : Fragment, T : PaymentDialogHost {
        open(host, action.action, action.loginRequired)
    }

    fun <T> handle(host: T, rewardVideo: RewardVideoBean) where T : Fragment, T : PaymentDialogHost {
        host.launchForResult(AdRewardVideoActivity.createIntent(host.requireContext(), rewardVideo))
    }

    private fun <T> open(host: T, action: String?, loginRequired: Boolean) where T : Fragment, T : PaymentDialogHost {
        if (action.isNullOrEmpty()) return
        // A logged-out user logs in first; the action is handed to the login screen as its redirect.
        if (loginRequired && !AuthStore.instance.isLoggedIn) {
            host.launchForResult(LandingActivity.newIntent(host.requireContext(), "redirect_url", action))
        } else {
            CrucioUriRouter.openUri(host.requireActivity(), Uri.parse(action))
        }
    }
}

package unnamed

import android.view.View
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.greenmode.GreenModeFragment
import com.velvoto.crucio.feature.web.WebViewActivity

/**
 * Link span in the green-mode notice: the given colour, underlined, opening the minors' protection
 * rules page in the in-app web view.
 */
class PolicyLinkSpan(val fragment: GreenModeFragment, color: Int) : LinkSpan(color) {
    override fun onLinkClick(widget: View) {
        // The URL is built at click time, so it follows the current domain config; requireContext
        // throws when the fragment is detached.
        WebViewActivity.start(fragment.requireContext(), ApiUrl.toHttpsCdnUrl("/legal/privacy_for_minors"), false)
    }
}

package unnamed

import android.view.View
import app.network.ApiUrls
import com.velvoto.crucio.feature.ugc.collectioneditor.creationtype.UgcDetailOriginalFragment
import com.velvoto.crucio.feature.web.WebViewActivity

/**
 * The《原创声明》link on the originality page: the given colour, underlined, opening the copyright
 * statement page in the in-app web view.
 */
class UgcOriginalStatementSpan(color: Int, val fragment: UgcDetailOriginalFragment) : LinkSpan(color) {
    override fun onLinkClick(widget: View) {
        // requireActivity throws if the fragment is detached at click time.
        WebViewActivity.start(fragment.requireActivity(), ApiUrls.copyrightUrl(), false)
    }
}

package unnamed

import android.net.Uri
import android.view.View
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog

/** The buy-xyg sheet's tip line: opens the products' detail link (XygProductResponse.detail). */
class ProductLinkClickListener(private val dialog: BuyXygFragmentDialog, private val response: XygProductResponse) : View.OnClickListener {
    override fun onClick(v: View) {
        val action = response.detail.action
        // No link, nothing to open.
        if (action.isNotEmpty()) {
            DeepLinkRouter.route(dialog.requireContext(), Uri.parse(action))
        }
    }
}

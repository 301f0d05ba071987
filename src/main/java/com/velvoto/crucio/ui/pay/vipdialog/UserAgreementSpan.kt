/*
 * A clickable link span that opens the user agreement URL in WebViewActivity when tapped, using
 * the owning dialog's context.
 */
package com.velvoto.crucio.ui.pay.vipdialog

import android.view.View
import com.velvoto.crucio.feature.web.WebViewActivity
import app.network.ApiUrls as UrlConfig
import unnamed.LinkSpan as ClickableLinkSpan
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog

class UserAgreementSpan(private val dialog: VipPaymentDialog, color: Int) : ClickableLinkSpan(color, false) {
    override fun onLinkClick(widget: View) {
        // requireContext throws if the dialog is detached when the link is tapped.
        WebViewActivity.start(
            dialog.requireContext(),
            UrlConfig.userAgreementUrl(),
            false
        )
    }
}

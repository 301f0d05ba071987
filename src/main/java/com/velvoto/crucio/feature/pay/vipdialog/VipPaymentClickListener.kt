package com.velvoto.crucio.feature.pay.vipdialog

import android.view.View
import com.velvoto.crucio.feature.login.LandingActivity

/**
 * The VIP dialog's clicks: kind 0 the close button, kind 1 a guest's avatar (opens sign-in), any
 * other kind the agreement line, whose activated state is the accepted agreement that the
 * auto-renew payment requires.
 */
class VipPaymentClickListener(private val dialog: VipPaymentDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> dialog.dismissAllowingStateLoss()
            1 -> LandingActivity.startActivity(dialog.requireContext())
            else -> dialog.binding.agreementView.isActivated = !dialog.binding.agreementView.isActivated
        }
    }
}

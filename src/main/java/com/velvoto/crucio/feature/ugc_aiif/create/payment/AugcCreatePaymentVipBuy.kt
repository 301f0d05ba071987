package com.velvoto.crucio.feature.ugc_aiif.create.payment

import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import unnamed.DialogUtil

/**
 * The VIP section's buy click: opens the VIP payment dialog on the page holding the section
 * (its child fragment manager, where the page listens for "VipPaymentDialog.Key" and refetches).
 */
fun AugcCreatePaymentVipComponent.onBuyClick() {
    val fragment = binding.root.findFragment<Fragment>()
    DialogUtil.showIfAbsent(VipPaymentDialog.newInstance(null), VipPaymentDialog::class.java, fragment.childFragmentManager)
}

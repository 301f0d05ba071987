/*
 * Binds an already-inflated dialog view to DialogVipPaymentBinding, exposed as a singleton
 * function object.
 */
package com.velvoto.crucio.ui.pay.vipdialog

import android.view.View
import com.velvoto.crucio.databinding.DialogVipPaymentBinding

internal object VipPaymentBindingFactory : (View) -> DialogVipPaymentBinding by { view ->
    DialogVipPaymentBinding.bind(view)
}

package com.velvoto.crucio.feature.ugc_aiif.create.payment

import com.velvoto.crucio.databinding.IncludeAugcCreatePaymentBillBinding
import com.velvoto.crucio.ui.base.BaseContract

/**
 * Holds the bill section's binding plus the listener its clicks are routed to.
 */
class AugcCreatePaymentBillComponent(val callback: () -> Unit) : BaseContract.ComponentBinding<IncludeAugcCreatePaymentBillBinding>() {
    /** Whether a binding is held (the balance collector writes the label only then). */
    fun isBound(): Boolean = hasBinding()
}

/*
 * Wraps the payment screen's VIP section binding and keeps its click listener.
 */
package com.velvoto.crucio.feature.ugc_aiif.create.payment

import androidx.core.view.isGone
import com.velvoto.crucio.databinding.IncludeAugcCreatePaymentVipBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.VipClickListener

class AugcCreatePaymentVipComponent(val callback: VipClickListener) : BaseContract.ComponentBinding<IncludeAugcCreatePaymentVipBinding>() {

    fun hide() {
        // isGone sets the root to GONE, so the section also takes no layout space.
        binding.root.isGone = true
    }
}

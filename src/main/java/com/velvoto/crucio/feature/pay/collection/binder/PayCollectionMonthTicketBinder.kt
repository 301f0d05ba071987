package com.velvoto.crucio.feature.pay.collection.binder

import com.velvoto.crucio.databinding.IncludePayCollectionMonthTicketBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.PayCollectionMonthTicketCallback
import unnamed.dpToPx

// 月票
class PayCollectionMonthTicketBinder(
    val callback: PayCollectionMonthTicketCallback
) : BaseBinder<IncludePayCollectionMonthTicketBinding>() {
    val height = dpToPx(84)
    val coverSize = dpToPx(75)

    /**
     * Forces the root to 84dp on each bind; the root must already have layout params here.
     */
    override fun onBound() {
        binding?.let { binding ->
            binding.root.layoutParams.height = height
        }
    }
}

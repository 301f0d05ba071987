package com.velvoto.crucio.feature.pay.collection.binder

import androidx.recyclerview.widget.GridLayoutManager
import com.velvoto.crucio.databinding.IncludePayCollectionGiftBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.PayCollectionGiftCallback

// 礼物
class PayCollectionGiftBinder(
    private val callback: PayCollectionGiftCallback
) : BaseBinder<IncludePayCollectionGiftBinding>() {
    val adapter = PayCollectionGiftAdapter { gift ->
        callback.onGiftClick(gift)
    }
    /**
     * Read only in onBound, so a change made after binding does not alter the existing grid.
     */
    var spanCount = 3

    override fun onBound() {
        on { binding ->
            binding.giftListView.let {
                it.adapter = adapter
                it.layoutManager = GridLayoutManager(it.context, spanCount)
            }
        }
    }
}

package com.velvoto.crucio.feature.pay.collection.binder

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludePayCollectionGiftBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.CollectionDonateGiftBean
import unnamed.PayCollectionDetail
import unnamed.PayCollectionGift
import unnamed.PayCollectionGiftAction
import unnamed.PayCollectionGiftCallback

// 礼物
class PayCollectionGiftBinder(
    @JvmField val callback: PayCollectionGiftCallback
) : BaseBinder<IncludePayCollectionGiftBinding>() {
    @JvmField val adapter = PayCollectionGiftAdapter { gift ->
        callback.onGiftClick(gift)
    }
    /**
     * Read only in onBound, so a change made after binding does not alter the existing grid.
     */
    @JvmField var spanCount = 3

    /** The grid, the count, send, tips and balance buttons (PayCollectionGiftAction's view case). */
    override fun onBound() {
        binding?.let { PayCollectionGiftAction(this, 1).invoke(it) }
    }

    /** The gift block shows only when the detail offers gifts. */
    fun bindDetail(detail: PayCollectionDetail) {
        binding?.root?.isVisible = detail.gifts.isNotEmpty()
    }

    /** The gift grid's rows (each with the current quantity and selection). */
    fun bindGifts(gifts: List<PayCollectionGift>) {
        adapter.submitList(gifts)
    }

    /** The selected gift and quantity, e.g. "给作品投喂2个花，你获得20粉丝值" (PayCollectionGiftEmitter). */
    fun bindSelectedGift(selected: Pair<CollectionDonateGiftBean, Int>) {
        val (gift, quantity) = selected
        binding?.giftTipsView?.text = "给作品投喂${quantity}个${gift.name}，你获得${gift.fansValue * quantity}粉丝值"
    }

    /** The chosen gift quantity, as a plain number (GiftCountCollector). */
    fun bindQuantity(quantity: Int) {
        binding?.giftCountView?.text = quantity.toString()
    }
}

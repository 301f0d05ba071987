package com.velvoto.crucio.feature.pay.collection.binder

import com.velvoto.crucio.databinding.IncludePayCollectionMonthTicketBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.BlockAction
import unnamed.ClickHandler
import unnamed.CollectionBean
import unnamed.CollectionMonthTicketResponse
import unnamed.MultiClickListener
import unnamed.PayCollectionDetail
import unnamed.PayCollectionMonthTicketCallback
import unnamed.ViewBinderDispatcher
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
            // The count button opens the preset counts menu; the send button gives the tickets.
            binding.monthTicketCountView.setOnClickListener(ClickHandler(this, binding, 0.toByte()))
            binding.monthTicketSendView.setOnClickListener(MultiClickListener(this, 0.toByte()))
        }
    }

    /** The collection block: cover, name, rank and month tickets (ViewBinderDispatcher case 20, as PayCollection2Collector binds it); skipped while unbound. */
    fun bindCollection(collection: CollectionBean) {
        binding?.let { ViewBinderDispatcher(collection, this, 20.toByte()).invoke(it) }
    }

    /** The detail's collection block and ticket expiry, when the leaderboard response carries the collection. */
    fun bindDetail(detail: PayCollectionDetail) {
        detail.collection?.let { bindCollection(it) }
        bindMonthTicketInfo(detail.monthTicketInfo)
    }

    /** The month tickets' expiry countdown (BlockAction case 5, as PayCollectionStateCollector binds it). */
    fun bindMonthTicketInfo(info: CollectionMonthTicketResponse) {
        binding?.let { BlockAction(info.expireTime, 5.toByte()).invoke(it) }
    }

    /** The chosen ticket count, as a plain number (MonthTicketCountCollector). */
    fun bindCount(count: Int) {
        binding?.monthTicketCountView?.text = count.toString()
    }

    /** The fans value the chosen tickets give, e.g. "投3张月票，你获得30粉丝值" (MonthTicketCollector). */
    fun bindFansValue(ticketCount: Int, fansValue: Int) {
        binding?.monthTicketGetValueView?.text = "投${ticketCount}张月票，你获得${fansValue}粉丝值"
    }
}

/*
 * Shows a tip with the ticket count and its ratio-scaled value, plus the time left until the
 * tickets expire. bindModel drives both lines and shows a placeholder expiry when no model is
 * given. setTicketCountTip can also be called on its own to refresh the count.
 */
package com.velvoto.crucio.ui.pay.collection.monthticket.component

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludePayCollectionMonthTicketTipsBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.CollectionMonthTicketResponse

open class PayCollectionMonthTicketTipsComponent : BaseContract.ComponentBinding<IncludePayCollectionMonthTicketTipsBinding>() {

    fun bindModel(currentTicketCount: Int, model: CollectionMonthTicketResponse?) {
        setTicketCountTip(currentTicketCount, model?.fansValueRatio)
        binding.expireTimeView.text = if (model != null) {
            App.getContext().getString(R.string.pay_collection_month_ticket_tips_5, formatExpireTime(model.expireTime))
        } else {
            "------"
        }
    }

    fun setTicketCountTip(ticketCount: Int, ratio: Int?) {
        // A null ratio falls back to 100. For example, 3 tickets with no ratio gives a second
        // value of 300.
        val text = ratio ?: 100
        binding.ratioView.text = App.getContext().getString(R.string.pay_collection_month_ticket_tips_4, ticketCount, ticketCount * text)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun formatExpireTime(expireTime: Long) = buildString {
        // A zero or negative expireTime shows just "0". Other values are treated as epoch
        // milliseconds and compared against System.currentTimeMillis.
        if (expireTime <= 0) {
            append("0")
        } else {
            // Example: 90,061,000 ms left becomes 90,061 s, which is 1 day with 3,661 s left, then
            // 1 hour with 61 s left, then 1 minute. Leftover seconds are dropped. A time already
            // past gives negative parts.
            val expireSeconds = (expireTime - System.currentTimeMillis()) / 1000
            val day = (expireSeconds / 86400).toInt()
            var rest = expireSeconds - day * 86400L
            val hours = rest / 3600
            rest -= 3600 * hours
            val mins = rest / 60
            append("${day}天")
            append("${hours}时")
            append("${mins}分")
        }
    }
}

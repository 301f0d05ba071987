/*
 * Shows the month ticket ratio line and the time left until the tickets expire. bindModel feeds
 * both from the response, and when the response is null it falls back to a ratio of 100 and a
 * dashed placeholder for the expiry.
 */
package com.velvoto.crucio.feature.pay.collection.monthticket.component

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludePayCollectionMonthTicketTipsBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.CollectionMonthTicketResponse

open class PayCollectionMonthTicketTipsComponent : ComponentBinding<IncludePayCollectionMonthTicketTipsBinding>() {

    fun bindModel(totalMonthTicketCount: Int, monthTicketInfo: CollectionMonthTicketResponse?) {
        bindRatio(totalMonthTicketCount, monthTicketInfo?.fansValueRatio)
        binding.expireTimeView.text = if (monthTicketInfo != null) {
            App.getContext().getString(R.string.month_ticket_expire_time_format, formatExpireTime(monthTicketInfo.expireTime))
        } else {
            "------"
        }
    }

    fun bindRatio(totalMonthTicketCount: Int, monthTicketRatio: Int?) {
        // When no ratio is given, 100 is used, so a total of 3 shows 3 and 300.
        val ratio = monthTicketRatio ?: 100
        binding.ratioView.text = App.getContext().getString(R.string.month_ticket_ratio_value_format, totalMonthTicketCount, totalMonthTicketCount * ratio)
    }

    fun formatExpireTime(expireTime: Long): String {
        val builder = StringBuilder()
        if (expireTime <= 0) {
            builder.append("0")
        } else {
            // expireTime is compared against System.currentTimeMillis, so it is epoch
            // milliseconds. The gap is turned into whole seconds and split into units, so 90061
            // seconds gives 1 day, 1 hour and 1 minute, and the last second is dropped.
            val diff = (expireTime - System.currentTimeMillis()) / 1000
            val day = (diff / 86400).toInt()
            val hour = (diff - day * 86400L) / 3600
            val minute = (diff - day * 86400L - hour * 3600) / 60

            builder.append(day.toString() + "天")
            builder.append(hour.toString() + "时")
            builder.append(minute.toString() + "分")
        }
        return builder.toString()
    }

    companion object
}

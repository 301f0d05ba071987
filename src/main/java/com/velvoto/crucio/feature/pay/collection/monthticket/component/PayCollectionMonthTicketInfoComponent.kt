/*
 * Fills the month ticket info block for one collection with its cover, title, rank badge and count
 * line, and forwards taps through Callback. A tap on the cover sends the collection uuid to
 * clickCallback, and the rank view hands its text to textCallback, so the host supplies both
 * handlers.
 */
package com.velvoto.crucio.feature.pay.collection.monthticket.component

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludePayCollectionMonthTicketInfoBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.CollectionBean
import unnamed.DimenUtil
import unnamed.DraweeUtils
import unnamed.formatCount

class PayCollectionMonthTicketInfoComponent(private val callback: Callback) : ComponentBinding<IncludePayCollectionMonthTicketInfoBinding>() {
    private val coverSize = DimenUtil.dpToPx(75)

    fun bind(collectionBean: CollectionBean) {
        binding.coverView.run {
            DraweeUtils.applyCoverStyle(this, collectionBean.coverStyle())
            setImageURI(ApiUrl.Image.getCoverUrl(collectionBean.coverUuid(), coverSize))
            setOnClickListener {
                callback.clickCallback.invoke(collectionBean.uuid())
            }
        }

        binding.titleView.text = collectionBean.title()
        binding.rankView.bindRank(collectionBean.monthTicketRank()) { callback.textCallback.invoke(it) }
        // There are three cases. A count of zero or below shows the zero string, and a positive
        // count with a rank at position 0 uses the champion format with the formatted count and
        // the rank name. Any other positive count, including one with a null rank, uses the plain
        // count format.
        binding.countView.text = if (collectionBean.monthTicketCount() > 0) {
            val rank = collectionBean.monthTicketRank()
            if (rank != null && rank.position() == 0) {
                App.getContext().getString(R.string.month_ticket_count_champion_format, collectionBean.monthTicketCount().formatCount(), rank.rankName())
            } else {
                App.getContext().getString(R.string.month_ticket_count_format, collectionBean.monthTicketCount().formatCount())
            }
        } else {
            App.getContext().getString(R.string.month_ticket_count_zero)
        }
    }

    interface Callback {
        val textCallback: (String) -> Unit
        val clickCallback: (String) -> Unit
    }
}

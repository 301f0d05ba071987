/*
 * Fills a month-ticket info panel from a StoryCollection: the cover image with a dominant-color
 * background, a rank button, the title and a ticket-count line. Clicks on the cover and on the
 * rank button are passed to the Callback, with the collection uuid or the leaderboard uuid. Each
 * bindCollection call rebinds every view and replaces the click listeners, so the component keeps
 * no collection state between calls.
 */
package com.velvoto.crucio.ui.pay.collection.monthticket.component

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludePayCollectionMonthTicketInfoBinding
import com.velvoto.crucio.tools.media.setDominantColorBackground
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.leaderboard.LeaderBoardRankButton
import unnamed.NumberFormatter
import app.image.ImageUrlBuilder
import unnamed.StoryCollection
import unnamed.dp

class PayCollectionMonthTicketInfoComponent(
    private val callback: Callback
) : BaseContract.ComponentBinding<IncludePayCollectionMonthTicketInfoBinding>() {

    /**
     * Cover size sent to ImageUrlBuilder. It is computed once per component, not on every bind.
     */
    private val coverSize = 75.dp

    fun bindCollection(collection: StoryCollection) {
        binding.coverView.run {
            setDominantColorBackground(collection.coverDominantColor)
            // The background is set before the image URL, so the dominant color shows while the
            // image loads.
            setImageURI(ImageUrlBuilder.buildImageUrl(collection.coverUuid, coverSize))
            setOnClickListener {
                callback.coverClickListener.invoke(collection.uuid)
            }
        }

        // The binding does not keep the rank button (waiting_view), so it is looked up in the root.
        val leaderboardInfo = collection.leaderboardInfo
        // bindRank is called even when leaderboardInfo is null. In that case the click lambda does
        // nothing, so ticketSelectListener fires only when rank info exists.
        binding.root.findViewById<LeaderBoardRankButton>(R.id.waiting_view).bindRank(leaderboardInfo) {
            leaderboardInfo?.let { callback.ticketSelectListener.invoke(it.leaderboardUuid) }
        }

        binding.titleView.text = collection.name

        // There are three cases. Zero or fewer tickets shows the no-ticket tip, even when the
        // collection is ranked. If there are tickets and leaderboard idx is 0, the tip shows the
        // count and the leaderboard title. Any other case shows the count only.
        binding.countView.text = if (collection.monthlyTicket > 0) {
            val leaderBoard = collection.leaderboardInfo
            if (leaderBoard != null && leaderBoard.idx == 0) {
                App.getContext().getString(R.string.pay_collection_month_ticket_tips_3, NumberFormatter.formatCount(collection.monthlyTicket), leaderBoard.leaderboardTitle)
            } else {
                App.getContext().getString(R.string.pay_collection_month_ticket_tips_2, NumberFormatter.formatCount(collection.monthlyTicket))
            }
        } else {
            App.getContext().getString(R.string.pay_collection_no_month_ticket_tips)
        }
    }

    /**
     * Supplied by the host, which turns cover and rank clicks into its own actions.
     */
    interface Callback {
        val coverClickListener: (collectionUuid: String) -> Unit

        val ticketSelectListener: (ticket: String) -> Unit
    }
}

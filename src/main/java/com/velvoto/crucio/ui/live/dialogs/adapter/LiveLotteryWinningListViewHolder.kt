/*
 * Fills one lottery winner row from a LotteryWinningRecordComposite. bind sets the avatar, display
 * name and badges, plus an optional invite line. It also picks a prize icon from the prize type
 * and shows the formatted prize amount. It installs a tap listener that posts the winner's uuid on
 * the event bus. The Factory inflates the row layout for a RecyclerView parent.
 */
package com.velvoto.crucio.ui.live.dialogs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import b8.LotteryWinningRecordComposite
import ba.ImageUrls
import ab.UserNames
import li.etc.skycommons.eventbus.EventBusHelper
import event.StaffClickEvent
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout
import li.etc.skycommons.view.DimenUtils
import li.etc.skywidget.button.CyveNia

class LiveLotteryWinningListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatarView = itemView.findViewById<SimpleDraweeView>(R.id.avatar_view)
    private val nameView = itemView.findViewById<TextView>(R.id.name_view)
    private val badgeListView = itemView.findViewById<BadgesLayout>(R.id.badge_list_view)
    private val inviteView = itemView.findViewById<TextView>(R.id.invite_view)
    private val countView = itemView.findViewById<CyveNia>(R.id.count_view)

    /**
     * Pixel size of the px_24 dimension. It is worked out once per holder and passed as the size
     * parameter of the avatar URL.
     */
    private val avatarSize = DimenUtils.getDimenPx(App.getContext(), R.dimen.px_24)

    fun bind(composite: LotteryWinningRecordComposite) {
        val user = composite.winningUser
        val prizeRecord = composite.prizeInfo.prizeRecord
        avatarView.setImageURI(ImageUrls.getImageUrl(user.avatarUuid, ImageUrls.getSizeParam(avatarSize)))
        nameView.text = UserNames.getDisplayName(user)
        badgeListView.setUserBadge(user)

        // Non-empty invite text is wrapped in the invite_from string, and null or empty text hides
        // the line. Visibility is set both ways because holders are reused.
        if (composite.inviteText.isNullOrEmpty()) {
            inviteView.visibility = View.GONE
        } else {
            inviteView.text = App.getContext().getString(R.string.invite_from, composite.inviteText)
            inviteView.visibility = View.VISIBLE
        }

        // Replaced on every bind, so it captures the current row's user.
        // LiveLotteryWinningListAdapter sets its own listener after bind, which overrides this
        // one.
        itemView.setOnClickListener {
            EventBusHelper.post(StaffClickEvent(user.uuid))
        }

        // Known types pick a start icon; for example, "dmb" gets the coin icon. Any other type, or
        // a null type, calls setIcon1(null) instead.
        prizeRecord.prizeType?.let {
            when (it) {
                "svip_7days" -> {
                    countView.setStartIcon(R.drawable.icon_crown_golden)
                }
                "customized" -> {
                    countView.setStartIcon(R.drawable.icon_cellphone)
                }
                "xyg" -> {
                    countView.setStartIcon(R.drawable.icon_credit)
                }
                "dmb" -> {
                    countView.setStartIcon(R.drawable.px_24_icon_coin)
                }
                else -> {
                    countView.setIcon1(null)
                }
            }
        } ?: let{
            countView.setIcon1(null)
        }

        // The amount comes from composite.prizeRecord and is formatted through
        // live_lottery_winning_count_format.
        countView.text = App.getContext().getString(R.string.live_lottery_winning_count_format, composite.prizeRecord.prizeAmount)
    }

    companion object Factory {
        /**
         * Inflating with the parent but without attaching lets the parent's layout params apply
         * while RecyclerView attaches the view itself.
         */
        fun create(parent: ViewGroup): LiveLotteryWinningListViewHolder {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.item_live_lottery_winning_list, parent, false)
                .let { LiveLotteryWinningListViewHolder(it) }
        }
    }
}

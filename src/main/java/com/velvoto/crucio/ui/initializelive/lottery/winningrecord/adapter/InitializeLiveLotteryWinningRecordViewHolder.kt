/*
 * Fills one winning-record row with a date, a prize button and the winner's name and avatar. The
 * adapter inflates rows through create and calls bind for each position. bind sets the date and
 * the views that depend on the lottery type, then hands the user fields to bindUser.
 */
package com.velvoto.crucio.ui.initializelive.lottery.winningrecord.adapter

import lotterymodel.LotteryWinningComposite
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import datetime.DateUtils
import unnamed.DimenUtils
import java.util.Date
import li.etc.skywidget.button.CyveNia
import com.lorradex.resource.ImageHelper
import unnamed.User

class InitializeLiveLotteryWinningRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val dateView: TextView = itemView.findViewById(R.id.date_view)
    private val nameView: TextView = itemView.findViewById(R.id.name_view)
    private val badgeView: TextView = itemView.findViewById(R.id.badge_view)
    private val actionButton: CyveNia = itemView.findViewById(R.id.action_button)
    private val avatarView: SimpleDraweeView = itemView.findViewById(R.id.avatar_view)

    /**
     * Computed once per holder and used to ask ImageHelper for an avatar URL of this pixel size.
     */
    private val avatarSize: Int = DimenUtils.getPixelSize(App.context, R.dimen.default_item_avatar_size)

    fun bindUser(user: User, userClickListener: ((uuid: String) -> Unit)?) {
        nameView.text = user.name
        avatarView.setImageURI(ImageHelper.avatarUrl(user.avatar, avatarSize))
        // The lambda captures this bind's uuid and is replaced on every rebind. With a null
        // listener the click still registers but does nothing.
        avatarView.setOnClickListener { userClickListener?.invoke(user.uuid) }
    }

    fun bind(item: LotteryWinningComposite, userClickListener: ((uuid: String) -> Unit)?) {
        // The user half of the pair is nullable and is asserted non-null further down.
        val (lottery, user) = item.pair
        // The Date constructor reads createdAt as milliseconds since the epoch.
        val createdAt = Date(item.record.createdAt)

        dateView.text = DateUtils.formatDate(createdAt)
        // Views are recycled, so each branch must set every view it shows; the else branch hides
        // the badge and the button and leaves the icon from the last bind.
        when (lottery.type) {
            "svip_7days" -> {
                badgeView.isVisible = true

                actionButton.setIcon(R.drawable.ic_lottery_svip_badge)
                actionButton.isVisible = true
                actionButton.text = App.context.getString(R.string.initialize_live_lottery_vip_7_days)
            }

            "dmb" -> {
                badgeView.isVisible = true

                actionButton.setIcon(R.drawable.ic_lottery_dmb_badge)
                actionButton.isVisible = true
                // The record's count fills the format argument of the string resource, as in the
                // "xyg" branch.
                actionButton.text = App.context.getString(R.string.initialize_live_lottery_dmb, item.record.count)
            }

            "customized" -> {
                badgeView.isVisible = false

                actionButton.setIcon(R.drawable.ic_lottery_customized)
                actionButton.isVisible = true
                // Customized prizes show the lottery's own title and no badge.
                actionButton.text = lottery.title
            }

            "xyg" -> {
                badgeView.isVisible = true

                actionButton.setIcon(R.drawable.ic_lottery_xyg)
                actionButton.isVisible = true
                actionButton.text = App.context.getString(R.string.initialize_live_lottery_xyg, item.record.count)
            }

            else -> {
                badgeView.isVisible = false
                // isInvisible keeps the button's layout space, so the row keeps its size. The
                // badge, set not visible, gives up its space.
                actionButton.isInvisible = true
            }
        }

        // A composite without a user throws NullPointerException here, after the date and prize
        // views are already set.
        bindUser(user!!, userClickListener)
    }

    companion object Factory {
        fun create(parent: ViewGroup): InitializeLiveLotteryWinningRecordViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent only
            // supplies layout params.
            return InitializeLiveLotteryWinningRecordViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_initialize_live_lottery_wining_record, parent, false))
        }
    }
}

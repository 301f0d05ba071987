/*
 * Fills one winner row from a lottery winning composite: avatar, display name and badges come from
 * the user, then an optional subtitle. The action button's icon depends on the lottery's badge
 * type, and its label carries the draw count. Rows are built through create, which inflates the
 * row layout without attaching it to the parent.
 */
package com.velvoto.crucio.ui.initializelive.dialogs.adapter

import event.UserClickEvent
import lottery.LotteryWinningComposite
import format.UserNameUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout
import unnamed.DimenUtils
import li.etc.skywidget.button.CyveNia
import com.lorradex.resource.ImageHelper
import unnamed.EventDispatcher

class InitializeLiveLotteryWinningListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val avatarView: SimpleDraweeView = itemView.findViewById(R.id.avatar_view)
    private val nameView: TextView = itemView.findViewById(R.id.name_view)
    private val badgesLayout: BadgesLayout = itemView.findViewById(R.id.badges_layout)
    private val subtitleView: TextView = itemView.findViewById(R.id.subtitle_view)
    private val actionButton: CyveNia = itemView.findViewById(R.id.action_button)
    /**
     * Computed once per holder and passed to ImageHelper, so the avatar URL is requested at the
     * mid avatar pixel size.
     */
    private val avatarSize = DimenUtils.getPixelSize(App.context, R.dimen.avatar_size_mid)

    fun bind(composite: LotteryWinningComposite) {
        val user = composite.user
        val liveLottery = composite.lotteryInfo.liveLottery
        avatarView.setImageURI(ImageHelper.getUrl(user.avatar, avatarSize))
        nameView.text = UserNameUtils.getName(user)
        badgesLayout.bind(user)

        // A null or empty subtitle hides the view; otherwise it is formatted into the subtitle
        // string resource. Visibility is set both ways because holders are reused.
        if (!composite.subtitle.isNullOrEmpty()) {
            subtitleView.text = App.context.getString(R.string.live_lottery_list_subtitle, composite.subtitle)
            subtitleView.isVisible = true
        } else {
            subtitleView.isVisible = false
        }

        // An adapter that sets its own click listener after bind replaces this one.
        itemView.setOnClickListener {
            EventDispatcher.post(UserClickEvent(user.uuid))
        }

        // Only these four badge types get an icon. Any other value clears the icon, so a reused
        // button does not keep a previous row's icon.
        when (liveLottery.badgeType) {
            "customized" -> actionButton.setIconResource(R.drawable.ic_lottery_live_gift)
            "dmb" -> actionButton.setIconResource(R.drawable.ic_lottery_badge_dmb)
            "xyg" -> actionButton.setIconResource(R.drawable.ic_lottery_badge_xyg)
            "svip_7days" -> actionButton.setIconResource(R.drawable.ic_lottery_badge_svip)
            else -> actionButton.setIconDrawable(null)
        }
        actionButton.text = App.context.getString(R.string.live_lottery_list_action, composite.drawRecord.count)
    }

    companion object {
        fun create(parent: ViewGroup): InitializeLiveLotteryWinningListViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_initialize_live_lottery_winning_list, parent, false)
            return InitializeLiveLotteryWinningListViewHolder(view)
        }
    }
}

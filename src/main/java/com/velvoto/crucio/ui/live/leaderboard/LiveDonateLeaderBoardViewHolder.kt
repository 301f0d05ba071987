/*
 * Fills one leaderboard row from a LeaderBoardItem: rank color and text, a first-place avatar
 * widget, the avatar image, name and badges, a description line and the donation count. Views are
 * looked up once per holder, and bind sets every view each time because the holder is reused for
 * other rows. The description depends on two things. For the signed-in user in self style it shows
 * the donated amount. Otherwise it shows the user's invite code.
 */
package com.velvoto.crucio.ui.live.leaderboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import model.LeaderBoardItem
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.view.widget.badgelayout.BadgesLayout
import image.ImageUrls
import names.UserNames
import unnamed.CountFormatter
import com.velvoto.crucio.base.instances.AuthStore
import li.etc.skycommons.view.DimenUtils
import li.etc.skywidget.button.CyveNia
import unnamed.UserBean

class LiveDonateLeaderBoardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rankNumberView: TextView = itemView.findViewById(R.id.live_ranking_number_view)
    private val avatarView: SimpleDraweeView = itemView.findViewById(R.id.avatar_view)
    private val avatarWidgetView: View = itemView.findViewById(R.id.avatar_widget_view)
    private val nameView: TextView = itemView.findViewById(R.id.name_view)
    private val badgeListView: BadgesLayout = itemView.findViewById(R.id.badge_list_view)
    private val descView: TextView = itemView.findViewById(R.id.desc_view)
    private val donateCountView: CyveNia = itemView.findViewById(R.id.live_donate_count_view)
    private val sendGiftView: View = itemView.findViewById(R.id.live_send_gift_view)

    /**
     * Read once per holder and used to request an avatar image URL sized for the view.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size)

    /**
     * selfStyle defaults to false, and the adapter in this package never passes it, so its rows
     * always take the non-self branch below.
     */
    fun bind(composite: LeaderBoardItem, userClickListener: ((UserBean) -> Unit)?, selfStyle: Boolean = false) {
        val userBean = composite.userBean
        val rank = composite.rank
        val donateCount = composite.donateCount
        val context = App.getContext()

        // Ranks 1, 2 and 3 each get their own color. Any other value, including -1, uses the
        // default color.
        rankNumberView.setTextColor(
            ContextCompat.getColor(
                context, when (rank) {
                    1 -> R.color.live_donate_leaderboard_text_color_1
                    2 -> R.color.live_donate_leaderboard_text_color_2
                    3 -> R.color.live_donate_leaderboard_text_color_3
                    else -> R.color.live_donate_leaderboard_text_color_default
                }
            )
        )

        // Both branches are written because holders are recycled. A row reused after showing rank
        // 1 must hide the widget again and receive null in place of the frame drawable.
        if (rank == 1) {
            avatarWidgetView.visibility = View.VISIBLE
            avatarView.hierarchy.y(ContextCompat.getDrawable(App.getContext(), R.drawable.ic_live_lottery_avatar_frame))
        } else {
            avatarWidgetView.visibility = View.GONE
            avatarView.hierarchy.y(null)
        }

        // A dash replaces the number when there is no rank or no positive donation. For example,
        // rank 5 with a count of 0 still reads "-".
        if (rank == -1 || donateCount <= 0) {
            rankNumberView.text = "-"
        } else {
            rankNumberView.text = rank.toString()
        }
        avatarView.setImageURI(ImageUrls.getImageUrl(userBean.avatarUuid, ImageUrls.getImageSize(avatarSize)))
        // The lambda captures this bind's user, so a recycled holder reports the latest user. A
        // null listener makes the tap do nothing.
        avatarView.setOnClickListener { userClickListener?.invoke(userBean) }
        nameView.text = UserNames.getName(userBean, true)
        badgeListView.bindBadges(userBean)

        // 邀请码
        val inviteCode = userBean.inviteCode
        // Self style applies only to the row of the signed-in user. That row hides the count and
        // the send-gift view and moves a positive amount into the description.
        if (selfStyle && userBean.uuid == AuthStore.getInstance().currentUserUuid) {
            donateCountView.visibility = View.GONE
            sendGiftView.visibility = View.GONE

            if (donateCount > 0) {
                descView.visibility = View.VISIBLE
                descView.text = context.getString(R.string.live_donate_leaderboard_donate_desc, CountFormatter.format(composite.donateCount))
            } else {
                descView.visibility = View.GONE
            }
        } else {
            donateCountView.visibility = View.VISIBLE
            // The send-gift view stays hidden in both branches.
            sendGiftView.visibility = View.GONE

            // Other rows show the invite code as the description. A null or empty code hides the
            // line.
            if (!inviteCode.isNullOrEmpty()) {
                // 邀请语
                descView.visibility = View.VISIBLE
                descView.text = context.getString(R.string.live_donate_leaderboard_invite_desc, inviteCode)
            } else {
                descView.visibility = View.GONE
            }
        }

        // 贡献值
        if (donateCount == 0L) {
            donateCountView.text = " - "
        } else {
            donateCountView.text = CountFormatter.format(composite.donateCount)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): LiveDonateLeaderBoardViewHolder {
            return LiveDonateLeaderBoardViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_live_donate_rank, parent, false
                )
            )
        }
    }
}

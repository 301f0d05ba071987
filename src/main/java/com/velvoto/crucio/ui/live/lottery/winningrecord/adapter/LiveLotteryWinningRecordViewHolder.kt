/*
 * Shows one lottery winning record in a recycled row: the win time, a prize button whose icon and
 * text depend on the prize type, and the winner's name and avatar. The adapter calls create to
 * inflate the row and then calls bind for each position, and bind ends by calling bindUser. Child
 * views are looked up once, when the holder is constructed, and reused on every bind.
 */
package com.velvoto.crucio.ui.live.lottery.winningrecord.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import b8.LotteryWinningRecordComposite
import ba.ImageUrls
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import dt.formatTime
import java.util.Date
import li.etc.skycommons.view.DimenUtils
import li.etc.skywidget.button.CyveNia
import unnamed.UserBean

@Suppress("CanBePrimaryConstructorProperty")
class LiveLotteryWinningRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The avatar image URL is requested at this pixel size, so the image loaded matches the size
     * of the view.
     */
    val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.avatar_size20)
    val timeView = itemView.findViewById<TextView>(R.id.text_view)
    val stateView = itemView.findViewById<TextView>(R.id.state_view)
    val prizeButton = itemView.findViewById<CyveNia>(R.id.desc_view)
    val userNameView = itemView.findViewById<TextView>(R.id.name_view)
    val avatarView = itemView.findViewById<SimpleDraweeView>(R.id.avatar_view)

    companion object {
        fun create(parent: ViewGroup): LiveLotteryWinningRecordViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.viewholder_live_lottery_winning_record, parent, false)
            return LiveLotteryWinningRecordViewHolder(view)
        }
    }

    fun bind(composite: LotteryWinningRecordComposite, userClickListener: Function1<String, Unit>?) {
        val detail = composite.detail
        val prizeRecord = detail.prize
        val user = detail.user
        // createTime is used as epoch milliseconds because it goes straight into the Date
        // constructor.
        timeView.text = Date(composite.winningRecord.createTime).formatTime()

        // Every branch sets the visibility of the prize button, and of the state view where it is
        // touched, because a recycled row can still carry the state of a previous prize type.
        when (prizeRecord.prizeType) {
            "xyg" -> {
                stateView.isVisible = true
                prizeButton.setIcon(R.drawable.ic_live_lottery_prize_xyg)
                prizeButton.isVisible = true
                prizeButton.text = App.getContext().getString(R.string.live_xyg_count, composite.winningRecord.prizeAmount)
            }

            "dmb" -> {
                stateView.isVisible = true
                prizeButton.setIcon(R.drawable.ic_live_lottery_prize_dmb)
                prizeButton.isVisible = true
                prizeButton.text = App.getContext().getString(R.string.live_dmb_count, composite.winningRecord.prizeAmount)
            }

            "customized" -> {
                // Only this prize type removes the state view, and isGone also frees its space;
                // the other branches make it visible again.
                stateView.isGone = true
                prizeButton.setIcon(R.drawable.ic_live_lottery_prize_entity)
                prizeButton.text = prizeRecord.prizeName
                prizeButton.isVisible = true
            }

            "svip_7days" -> {
                stateView.isVisible = true
                prizeButton.setIcon(R.drawable.ic_live_lottery_prize_svip)
                prizeButton.isVisible = true
                prizeButton.text = App.getContext().getString(R.string.live_svip_7days)
            }

            // unknown or missing prize type
            else -> {
                stateView.isVisible = true
                // isInvisible hides the button but keeps its space. The icon and text from an
                // earlier bind stay set on it but cannot be seen.
                prizeButton.isInvisible = true
            }
        }

        bindUser(user, userClickListener)
    }

    fun bindUser(user: UserBean, userClickListener: Function1<String, Unit>?) {
        userNameView.text = user.displayName()

        val avatarUuid = user.avatarUuid
        val avatarUrlBuilder = ImageUrls.imageSize(avatarSize)
        val avatarUrl = ImageUrls.getImageUrl(avatarUuid, avatarUrlBuilder)
        avatarView.setImageURI(avatarUrl)

        // Each bind sets a new click listener that captures this user, so a recycled row never
        // reports the user it showed before.
        avatarView.setOnClickListener { view: View -> onAvatarClick(userClickListener, user, view)
        }
    }

    private fun onAvatarClick(userClickListener: Function1<String, Unit>?, user: UserBean, view: View) {
        // When no listener is set, the click does nothing; otherwise the listener receives the
        // user's uuid.
        userClickListener?.invoke(user.uuid)
    }
}

/*
 * Binds one invite request row: avatar and widget, display name, a waiting-time label from the
 * request's creation time, and the row's 1-based position with the top three highlighted. The
 * accept button is shown only when isHost is set, and it passes the LiveRequest to the callback. A
 * row click passes the User. The Factory companion inflates rows and provides the time formatter.
 */
package com.velvoto.crucio.live.ui.page.request.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveInviteRequestPageBinding
import app.util3.isSameDay
import app.util3.formatShortDate
import image.ImageUrls
import sb.LiveRequestItem
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.util3.formatDate
import unnamed.dp

class LiveInviteRequestPageViewHolder(private val binding: ItemLiveInviteRequestPageBinding, private val isHost: Boolean) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize = 45.dp
    fun bind(liveRequest: LiveRequestItem, position: Int, callback: LiveInviteRequestPageAdapter.RequestCallback) {
        val user = liveRequest.user

        with(binding) {
            // 头像
            avatarImage.setImageURI(ImageUrls.getAvatarUrl(user.avatarUuid, avatarSize))
            avatar.bindWidget(user.avatarWidgetUuid, avatarSize)
            name.text = user.displayName()
            action.text = Date(liveRequest.request.createTime).formatTime()

            // Position 0 becomes index 1; indexes 1 to 3 get rankView, live_s8 and 18sp, and later
            // rows get live_s13 and 15sp.
            val index = position.inc()
            val isTopRank = index in 1..3
            rankView.isVisible = isTopRank
            description.text = index.toString()
            with(description) {
                setTextColor(ContextCompat.getColor(context, if (isTopRank) R.color.live_s8 else R.color.live_s13))
                textSize = if (isTopRank) 18f else 15f
            }

            // For non-hosts the button is hidden and its listener set to null, so a tap on the row
            // never fires requestClickListener.
            if (isHost) {
                button.visibility = View.VISIBLE
                button.setOnClickListener {
                    callback.requestClickListener.invoke(liveRequest.request)
                }
            } else {
                button.visibility = View.GONE
                button.setOnClickListener(null)
            }

            root.setOnClickListener {
                callback.userClickListener.invoke(user)
            }
        }
    }

    companion object Factory {
        /**
         * On the same calendar day the label comes from elapsed seconds: up to 60 gives "刚刚", up
         * to 3600 gives minutes (150 s gives "等待2分钟"), and up to 86400 gives hours (7300 s gives 2
         * hours). Any other day falls back to formatShortDate.
         */
        fun Date.formatTime(): String {
            val locale = Locale.getDefault()
            val timestamp = time
            val calendar = Calendar.getInstance().apply { time = this@formatTime }
            val nowCalendar = Calendar.getInstance()
            return if (calendar.isSameDay(nowCalendar)) {
                val nowMillis = nowCalendar.timeInMillis
                // Both times are truncated to whole seconds before subtracting, so a creation time
                // in the future gives a negative value that lands in the "刚刚" branch.
                val seconds = ((nowMillis / 1000).toInt() - timestamp / 1000).toInt()
                return if (seconds <= 60) {
                    "刚刚"
                } else if (seconds <= 3600) {
                    "等待${seconds / 60}分钟"
                } else if (seconds <= 86400) {
                    "等待${seconds / 3600}小时"
                } else {
                    formatDate("HH:mm", locale)
                }
            } else {
                formatShortDate()
            }
        }

        fun create(parent: ViewGroup, isHost: Boolean): LiveInviteRequestPageViewHolder {
            // Inflates without attaching to parent, because the RecyclerView adds the row itself.
            val binding = ItemLiveInviteRequestPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LiveInviteRequestPageViewHolder(binding, isHost)
        }
    }
}

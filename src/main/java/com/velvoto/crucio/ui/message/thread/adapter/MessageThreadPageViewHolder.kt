/*
 * Fills one message-thread row from a CommentEntry with the target user's avatar, name and badges,
 * an unread badge capped at "999+", a preview line chosen by message type, and the message time.
 * Row, long-press and avatar clicks go to an optional MessageThreadListener. A row click first
 * zeroes the unread count on the entry's source and hides the badge. It then hands the listener
 * the count read at bind time.
 */
package com.velvoto.crucio.ui.message.thread.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemNotificationMessagePageBinding
import unnamed.DimenUtils
import unnamed.CommentEntry
import timeformat.formatTime
import app.user.UserProfile
import solnonex.UserNameFormatter
import java.util.Date

class MessageThreadPageViewHolder(val binding: ItemNotificationMessagePageBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Resolved once per holder from the application context and reused by every bind as the avatar
     * size.
     */
    private val avatarSize: Int = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.common_avatar_size_x1)

    fun bind(messageThreadComposite: CommentEntry, itemClickListener: MessageThreadPageAdapter.MessageThreadListener?) {
        val user = messageThreadComposite.targetUser
        val messageBean = messageThreadComposite.decoration
        val unreadCount = messageThreadComposite.source.unreadCount

        // Avatar, name and badges are written only when the entry has a target user.
        if (user != null) {
            binding.avatarView.setAvatar(user.remarkOrName, user.avatarUuid, avatarSize)
            binding.avatarView.setOnClickListener { view: View -> onProfileClick(itemClickListener, user, view) }
            binding.nameView.text = UserNameFormatter.formatName(user)
            binding.badgesLayout.setUser(user)
        }

        // A count of zero or below hides the badge.
        if (unreadCount > 0) {
            binding.unreadCountView.visibility = View.VISIBLE
            // For example, 1000 shows "999+" and 999 shows "999".
            val unreadText = if (unreadCount > 999) "999+" else unreadCount.toString()
            binding.unreadCountView.text = unreadText
        } else {
            binding.unreadCountView.visibility = View.GONE
        }

        if (messageBean != null) {
            // "text" and unknown types show the raw text, which may be null. "image", "audio" and
            // "live_session" always show a fixed label. "action" and "ai_character" show a label
            // only when their text is null or empty.
            val text: String? = messageBean.run {
                when (type) {
                    "text" -> text
                    "image" -> App.getContext().getString(R.string.message_thread_page_item_type_image)
                    "action" -> if (text.isNullOrEmpty()) App.getContext().getString(R.string.message_thread_page_item_type_action) else text
                    "audio" -> App.getContext().getString(R.string.message_thread_page_item_type_audio)
                    "ai_character" -> if (text.isNullOrEmpty()) App.getContext().getString(R.string.message_thread_page_item_type_story_card) else text
                    "live_session" -> App.getContext().getString(R.string.message_thread_page_item_type_live_session)
                    else -> text
                }
            }
            binding.messageView.text = text
            // Date(long) reads time as milliseconds since the epoch.
            binding.timeView.text = formatTime(Date(messageBean.time))
        } else {
            // Cleared so that a recycled row does not keep an earlier thread's preview and time.
            binding.messageView.text = ""
            binding.timeView.text = ""
        }

        // Both listeners are replaced on every bind, so a recycled holder reports its current
        // entry. The row listener also captures this bind's unreadCount.
        itemView.setOnClickListener { view: View -> onItemClick(messageThreadComposite, this, itemClickListener, unreadCount, view) }
        itemView.setOnLongClickListener { view: View -> onItemLongClick(itemClickListener, messageThreadComposite, view) }
    }

    /**
     * Forwards only the user's uuid, and does nothing without a listener.
     */
    private fun onProfileClick(listener: MessageThreadPageAdapter.MessageThreadListener?, user: UserProfile, view: View) {
        listener?.onProfileClick(user.uuid)
    }

    /**
     * Setting the count to 0 on the shared source makes a later rebind of this entry show no
     * badge. The listener still gets the pre-click count: with 5 unread, source becomes 0 and
     * onItemClick receives 5.
     */
    private fun onItemClick(
        messageThreadComposite: CommentEntry,
        holder: MessageThreadPageViewHolder,
        listener: MessageThreadPageAdapter.MessageThreadListener?,
        unreadCount: Int,
        view: View,
    ) {
        // 清除未读数量
        messageThreadComposite.source.unreadCount = 0
        // The badge is hidden directly on the view, without an adapter notification.
        holder.binding.unreadCountView.visibility = View.GONE

        // 点击item事件
        listener?.onItemClick(messageThreadComposite, unreadCount)
    }

    /**
     * Returning true consumes the long press even when there is no listener, so no click follows
     * it.
     */
    private fun onItemLongClick(listener: MessageThreadPageAdapter.MessageThreadListener?, messageThreadComposite: CommentEntry, view: View): Boolean {
        listener?.onItemLongClick(messageThreadComposite)
        return true
    }

    companion object Factory {
        fun create(parent: ViewGroup): MessageThreadPageViewHolder {
            // attachToParent is false because RecyclerView adds the item view itself.
            return MessageThreadPageViewHolder(ItemNotificationMessagePageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}

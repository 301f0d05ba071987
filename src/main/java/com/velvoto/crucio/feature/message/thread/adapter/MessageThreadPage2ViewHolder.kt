package com.velvoto.crucio.feature.message.thread.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemNotificationMessagePageBinding
import java.util.Date
import unnamed.ClickDispatcher5
import unnamed.DimenUtils
import unnamed.LongClickDispatcher2
import unnamed.MessageThreadComposite

/** One message thread row: the other user, the unread count and the last message with its time. */
class MessageThreadPage2ViewHolder(val binding: ItemNotificationMessagePageBinding) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize: Int = DimenUtils.getDimensionPixelSize2(itemView.context, R.dimen.common_avatar_size_x1)

    fun bind(item: MessageThreadComposite, adapter: MessageThreadPage2Adapter) {
        val user = item.targetUser
        val lastMessage = item.lastMessage
        val unreadCount = item.messageThread.unreadCount

        binding.avatarWidget.setAvatar(avatarSize, user.avatarWidgetUuid, user.avatarUuid)
        binding.avatarWidget.setOnClickListener(ClickDispatcher5(adapter.itemCallback, user, 2))
        binding.nameView.text = user.displayName()
        binding.badgeList.setBadgesFromInfo(user, false)

        if (unreadCount > 0) {
            binding.countView.visibility = View.VISIBLE
            // Counts above 999 are capped for display: 1500 shows "999+".
            binding.countView.text = if (unreadCount > 999) "999+" else unreadCount.toString()
        } else {
            binding.countView.visibility = View.GONE
        }

        if (lastMessage != null) {
            // Image, audio and live session rows show a placeholder; action and ai_character rows
            // fall back to one only when their text is empty.
            binding.textView.text = when (lastMessage.type) {
                "image" -> App.getContext().getString(R.string.message_thread_page_item_type_image)
                "action" -> if (lastMessage.text.isNullOrEmpty()) App.getContext().getString(R.string.message_thread_page_item_type_action) else lastMessage.text
                "audio" -> App.getContext().getString(R.string.message_thread_page_item_type_audio)
                "ai_character" -> if (lastMessage.text.isNullOrEmpty()) App.getContext().getString(R.string.message_thread_page_item_type_story_card) else lastMessage.text
                "live_session" -> App.getContext().getString(R.string.message_thread_page_item_type_live_session)
                else -> lastMessage.text
            }
            binding.createTimeView.text = DimenUtils.formatTime(Date(lastMessage.createTime))
        } else {
            binding.textView.text = ""
            binding.createTimeView.text = ""
        }

        itemView.setOnClickListener(ClickDispatcher5(adapter, item, 1))
        itemView.setOnLongClickListener(LongClickDispatcher2(adapter, item, 8))
    }

    companion object {
        fun create(parent: ViewGroup): MessageThreadPage2ViewHolder {
            return MessageThreadPage2ViewHolder(ItemNotificationMessagePageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}

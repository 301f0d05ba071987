package com.velvoto.crucio.live.ui.message.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemLiveMessageThreadPageBinding
import density.DensityUtils as DimenUtils
import unnamed.DimenUtils as DateFormatter
import image.ImageUrls
import unnamed.MessageThreadComposite
import java.util.Date

class LiveMessageThreadPageViewHolder(private val binding: ItemLiveMessageThreadPageBinding) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize = DimenUtils.dpToPx(45)

    fun bind(messageThreadComposite: MessageThreadComposite, callback: LiveMessageThreadPageAdapter.LiveSeatsEventListener) {
        val messageThread = messageThreadComposite.messageThread
        val user = messageThreadComposite.targetUser
        val lastMessage = messageThreadComposite.lastMessage
        val unreadMessagesCount = messageThread.unreadCount
        binding.apply {
            avatarImage.setImageURI(ImageUrls.getAvatarUrl(user.avatarUuid, avatarSize))
            liveAvatar.bindWidget(user.avatarWidgetUuid, avatarSize)
            nameText.text = user.displayName()
            val nameColor = ContextCompat.getColor(nameText.context, if (user.isNameHighlighted) R.color.text_primary else R.color.border_dark)
            nameText.setTextColor(nameColor)
            vipView.isVisible = user.isVip
            countText.apply {
                if (unreadMessagesCount > 0) {
                    isVisible = true
                    if (unreadMessagesCount > 99) {
                        text = "99+"
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 7F)
                    } else {
                        text = "$unreadMessagesCount"
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9F)
                    }
                } else {
                    isVisible = false
                    text = ""
                }
            }
            if (lastMessage != null) {
                val content = when (lastMessage.type) {
                    "image" -> App.getContext().getString(R.string.live_msg_tab_message_type_image)
                    "audio" -> App.getContext().getString(R.string.live_msg_tab_message_type_audio)
                    "live_session" -> App.getContext().getString(R.string.live_msg_tab_message_type_live)
                    "ai_character" -> App.getContext().getString(R.string.live_msg_tab_message_type_character)
                    else -> lastMessage.text
                }
                contentText.text = content
                timeText.text = DateFormatter.formatTime(Date(lastMessage.createTime))
            } else {
                contentText.text = ""
                timeText.text = ""
            }

            root.setOnClickListener {
                messageThread.unreadCount = 0
                countText.visibility = View.GONE
                // The callback receives the unread count this click has cleared
                callback.threadClickListener.invoke(messageThreadComposite, unreadMessagesCount)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): LiveMessageThreadPageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemLiveMessageThreadPageBinding.inflate(inflater, parent, false)

            return LiveMessageThreadPageViewHolder(binding)
        }
    }
}

/*
 * Fills one recent-thread row. The entry's target user supplies the avatar, formatted name and
 * badges, and the decorating message supplies a one-line preview chosen by message type. create
 * inflates the row layout for a parent RecyclerView.
 */
package com.velvoto.crucio.ui.share.message.recent.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import solnonex.UserNameFormatter
import androidx.recyclerview.widget.RecyclerView
import unnamed.CommentEntry
import unnamed.DimenUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemShareThreadMessageRecentBinding

class ShareMessageThreadRecentPageViewHolder(
    private val binding: ItemShareThreadMessageRecentBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Resolved once per holder from a dimension resource and reused for every avatar load.
     */
    private val avatarSize = DimenUtils.getPixelSize(App.getContext(), R.dimen.message_thread_recent_avatar_size)

    fun bind(messageThreadComposite: CommentEntry) {
        val fromUser = messageThreadComposite.targetUser
        val decoration = messageThreadComposite.decoration

        // The row shows targetUser, not the author; the user views are updated only when it is
        // non-null.
        if (fromUser != null) {
            binding.avatar.setAvatar(fromUser.decorationAvatarUrl, fromUser.avatarUuid, avatarSize)
            binding.name.text = UserNameFormatter.formatName(fromUser)
            binding.badges.setUser(fromUser)
        }

        if (decoration != null) {
            // Text shows content; image, audio and live_session always show fixed strings;
            // ai_character and action show content unless it is null or empty, e.g. action with
            // content "" shows message_preview_action; unknown types fall back to content.
            val messageContent = when (decoration.type) {
                "text" -> decoration.content
                "image" -> App.getContext().getString(R.string.message_preview_image)
                "ai_character" -> decoration.content?.takeIf { it.isNotEmpty() }
                    ?: App.getContext().getString(R.string.message_preview_ai_character)
                "audio" -> App.getContext().getString(R.string.message_preview_audio)
                "action" -> decoration.content?.takeIf { it.isNotEmpty() }
                    ?: App.getContext().getString(R.string.message_preview_action)
                "live_session" -> App.getContext().getString(R.string.message_preview_video)
                else -> decoration.content
            }

            binding.content.text = messageContent
        } else {
            // Cleared so a recycled holder does not keep the previous row's preview.
            binding.content.text = ""
        }
    }

    companion object {
        fun create(parent: ViewGroup): ShareMessageThreadRecentPageViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself; parent is
            // still passed so the layout params resolve.
            val viewBinding = ItemShareThreadMessageRecentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return ShareMessageThreadRecentPageViewHolder(viewBinding)
        }
    }
}

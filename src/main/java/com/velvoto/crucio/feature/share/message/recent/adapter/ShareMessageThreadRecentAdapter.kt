/*
 * Renders each recent message thread as a row with the target user's avatar, name, badges and a
 * one-line preview of the last message, and hands that user to onItemClick on tap. Rows are keyed
 * for diffing by the target user's uuid. Every row uses the holder built by
 * ShareMessageThreadRecentPageViewHolder.create, and bindItem reads that holder's binding and
 * avatar size.
 */
package com.velvoto.crucio.feature.share.message.recent.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import unnamed.MessageThreadComposite
import unnamed.SpannableTextBuilder
import unnamed.UserBean

class ShareMessageThreadRecentAdapter(
    val onItemClick: (UserBean) -> Unit,
) : SkyPagingAdapter<MessageThreadComposite, RecyclerView.ViewHolder>(DataClassDiffCallback<MessageThreadComposite> { it.targetUser.uuid }) {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    override fun bindItem(item: MessageThreadComposite, viewHolder: RecyclerView.ViewHolder, position: Int) {
        item as MessageThreadComposite
        // The cast holds because onCreateViewHolder returns this holder type for every view type.
        viewHolder as ShareMessageThreadRecentPageViewHolder

        val user = item.targetUser
        val lastMessage = item.lastMessage

        viewHolder.binding.run {
            avatarWidgetView.setAvatar(viewHolder.avatarSize, user.avatarWidgetUuid, user.avatarUuid)
            nameView.text = SpannableTextBuilder.buildCommentText(user)
            badgeListView.setBadgesFromInfo(user, false)

            if (lastMessage != null) {
                // Text-bearing types only fall back to a type label when their text is empty
                descView.text = when (lastMessage.type) {
                    "ai_character" -> lastMessage.text.ifEmpty { root.context.getString(R.string.message_type_ai_character) }
                    "audio" -> root.context.getString(R.string.message_type_audio)
                    "image" -> root.context.getString(R.string.message_type_image)
                    "live_session" -> root.context.getString(R.string.message_type_live)
                    "action" -> lastMessage.text.ifEmpty { root.context.getString(R.string.message_type_action) }
                    else -> lastMessage.text
                }
            } else {
                // Cleared so a recycled row does not keep the previous thread's preview.
                descView.text = ""
            }
        }

        // Set on every bind so the listener captures this row's user, not the user of the item the
        // holder showed before.
        viewHolder.itemView.setOnClickListener {
            onItemClick(user)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShareMessageThreadRecentPageViewHolder.create(parent)
    }
}

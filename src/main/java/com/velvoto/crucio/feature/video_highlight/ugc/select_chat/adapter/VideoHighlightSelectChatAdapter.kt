/*
 * Shows the selectable chat lines of a video highlight, picking one of three row layouts per item
 * and sending row taps to itemClick. getItemViewType returns layout resource ids, and
 * onCreateViewHolder maps them back to the aside, right or left holder. onBindViewHolder then
 * fills each holder according to its class. Items are diffed with dialog.uuid as the identity key.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.select_chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemVideoHighlightDialogAsideBinding
import com.velvoto.crucio.databinding.ItemVideoHighlightDialogTextLeftBinding
import com.velvoto.crucio.databinding.ItemVideoHighlightDialogTextRightBinding
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import com.velvoto.theme.R.drawable
import unnamed.VideoHighlightChat

internal class VideoHighlightSelectChatAdapter(
    val itemClick: (chat: VideoHighlightChat) -> Unit
) : ListAdapter<VideoHighlightChat, ViewHolder>(DataClassDiffCallback<VideoHighlightChat> { it.dialog.uuid }) {

    // Role 0 gives the aside row and role 1 the right-aligned row; any other role, for example 2
    // or -1, gives the left-aligned row.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).character.role) {
            0 -> R.layout.item_video_highlight_dialog_aside
            1 -> R.layout.item_video_highlight_dialog_text_right
            else -> R.layout.item_video_highlight_dialog_text_left
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val chat = getItem(position)
        if (holder is VideoHighlightChatAsideViewHolder) {
            val binding = holder.binding
            binding.textView.text = chat.dialog.text
            // Selection takes priority over disable: an item that is both selected and disabled
            // shows the activated icon.
            val iconRes = when {
                chat.isSelected -> drawable.ic_v5_checkbox_activated
                chat.disable -> drawable.ic_v5_checkbox_normal_disable_night
                else -> drawable.ic_v5_checkbox_normal_night
            }
            binding.checkBox.setImageResource(iconRes)
        } else if (holder is VideoHighlightChatTextViewHolder) {
            val character = chat.character
            holder.nameView.text = character.name
            // The thumbnail is requested at the holder's avatar size in pixels, for the
            // character's avatar uuid.
            holder.avatar.setImageURI(ApiUrl.Image.thumbnailUrl(holder.avatarSize, character.avatarUuid))
            holder.contentView.text = chat.dialog.text
            val iconRes = when {
                chat.isSelected -> drawable.ic_v5_checkbox_activated
                chat.disable -> drawable.ic_v5_checkbox_normal_disable_night
                else -> drawable.ic_v5_checkbox_normal_night
            }
            holder.checkBox.setImageResource(iconRes)
        }

        // Holders are recycled, so both branches must overwrite the listener; otherwise a disabled
        // row could keep the click listener of an earlier enabled item.
        if (chat.disable.not()) {
            holder.itemView.isClickable = true
            holder.itemView.setOnClickListener { itemClick(chat) }
        } else {
            // The listener is cleared before isClickable is set to false because
            // setOnClickListener makes the view clickable again, even when it is given null.
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            R.layout.item_video_highlight_dialog_aside -> {
                val binding = ItemVideoHighlightDialogAsideBinding.inflate(LayoutInflater.from(parent.context), parent)
                VideoHighlightChatAsideViewHolder(binding)
            }

            R.layout.item_video_highlight_dialog_text_right -> {
                val binding = ItemVideoHighlightDialogTextRightBinding.inflate(LayoutInflater.from(parent.context), parent)
                VideoHighlightChatTextViewHolder.Right(binding)
            }

            R.layout.item_video_highlight_dialog_text_left -> {
                val binding = ItemVideoHighlightDialogTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent)
                VideoHighlightChatTextViewHolder.Left(binding)
            }

            else -> UnsupportedViewHolder.create(parent)
        }
    }
}

package com.velvoto.crucio.feature.ai_chat.chat_common.view

import androidx.collection.MutableIntSet
import androidx.recyclerview.widget.DiffUtil
import unnamed.AiChatItemModel

/**
 * Diffs the AI chat detail lists by item key. When only a flagged field changed, the payload is an
 * IntSet of flags the adapters apply in place: 1 = action bar (enableActionBar), 2 = share check
 * state, 3 = avatar visibility. Any other change rebinds the row.
 */
class AiChatItemDiffCallback : DiffUtil.ItemCallback<AiChatItemModel>() {
    override fun areItemsTheSame(oldItem: AiChatItemModel, newItem: AiChatItemModel): Boolean {
        return oldItem.key == newItem.key
    }

    override fun areContentsTheSame(oldItem: AiChatItemModel, newItem: AiChatItemModel): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: AiChatItemModel, newItem: AiChatItemModel): Any? {
        val flags = MutableIntSet()
        when {
            oldItem is AiChatItemModel.Chat && newItem is AiChatItemModel.Chat -> {
                val rest = oldItem.copy(
                    enableActionBar = newItem.enableActionBar,
                    isShareChecked = newItem.isShareChecked,
                    enableAvatar = newItem.enableAvatar,
                )
                if (rest != newItem) return null
                if (oldItem.enableActionBar != newItem.enableActionBar) flags.add(1)
                if (oldItem.isShareChecked != newItem.isShareChecked) flags.add(2)
                if (oldItem.enableAvatar != newItem.enableAvatar) flags.add(3)
            }

            oldItem is AiChatItemModel.Loading && newItem is AiChatItemModel.Loading -> {
                if (oldItem.copy(enableAvatar = newItem.enableAvatar) != newItem) return null
                flags.add(3)
            }

            else -> return null
        }
        return flags
    }
}

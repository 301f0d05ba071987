/*
 * DiffUtil callback that treats two dialogs as the same item when their user uuids match.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import androidx.recyclerview.widget.DiffUtil
import unnamed.UgcDialogComposite as DialogComposite

class DialogItemCallback : DiffUtil.ItemCallback<DialogComposite>() {
    override fun areItemsTheSame(oldItem: DialogComposite, newItem: DialogComposite): Boolean {
        return oldItem.user.uuid == newItem.user.uuid
    }

    override fun areContentsTheSame(oldItem: DialogComposite, newItem: DialogComposite): Boolean {
        // Always false, so every matched item counts as changed and is rebound on each diff.
        return false
    }
}

/*
 * Tells the RecyclerView diff which entries are the same item, by key, and whether their contents
 * changed, by equality.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import androidx.recyclerview.widget.DiffUtil
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel

class AIIFDialogItemCallback : DiffUtil.ItemCallback<AIIFDialogModel>() {
    override fun areItemsTheSame(
        oldItem: AIIFDialogModel,
        newItem: AIIFDialogModel
    ): Boolean {
        // Matching keys let the diff update or move an entry rather than remove and re-insert it.
        return oldItem.key == newItem.key
    }

    override fun areContentsTheSame(
        oldItem: AIIFDialogModel,
        newItem: AIIFDialogModel
    ): Boolean {
        return oldItem == newItem
    }
}

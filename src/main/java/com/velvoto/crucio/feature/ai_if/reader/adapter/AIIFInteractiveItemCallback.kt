/*
 * Tells DiffUtil that two items are the same entry when their keys match, and have the same
 * contents when they are equal.
 */
package com.velvoto.crucio.feature.ai_if.reader.adapter

import androidx.recyclerview.widget.DiffUtil
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel

class AIIFInteractiveItemCallback : DiffUtil.ItemCallback<AIIFDialogModel>() {
    override fun areItemsTheSame(oldItem: AIIFDialogModel, newItem: AIIFDialogModel): Boolean {
        return oldItem.key == newItem.key
    }

    override fun areContentsTheSame(oldItem: AIIFDialogModel, newItem: AIIFDialogModel): Boolean {
        // Content equality depends entirely on the model's equals implementation.
        return oldItem == newItem
    }
}

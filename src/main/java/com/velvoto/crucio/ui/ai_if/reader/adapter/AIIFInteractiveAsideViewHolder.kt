/*
 * Binds one aside row of the interactive reader: an option item shows only a fixed loading text
 * with the arrow hidden, while any other dialog item shows its own text. Create inflates the row's
 * layout without attaching it, leaving attachment to RecyclerView.
 */
package com.velvoto.crucio.ui.ai_if.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.databinding.ItemAiifInteractiveAsideBinding

class AIIFInteractiveAsideViewHolder(val binding: ItemAiifInteractiveAsideBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AIIFDialogModel) {
        // Both branches set the text and the arrow, so a recycled row never keeps values from its
        // previous item.
        if (item is AIIFDialogModel.OptionDialogModel) {
            binding.textView.text = "加载中..."
            binding.arrowView.isVisible = false
        } else {
            binding.textView.text = item.text
            binding.arrowView.isVisible = item.isReply
        }
    }

    companion object Creator {
        fun create(parent: ViewGroup): AIIFInteractiveAsideViewHolder {
            val binding = ItemAiifInteractiveAsideBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return AIIFInteractiveAsideViewHolder(binding)
        }
    }
}

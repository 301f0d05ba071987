/*
 * Holds the dialog header loading binding. The shared regex matches one or more line breaks, with
 * or without a carriage return.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogLoadingBinding

class DialogHeaderLoadingViewHolder(val binding: ItemDialogLoadingBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        val newlineRegex = Regex("(\r?\n)+")
    }
}

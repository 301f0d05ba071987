/*
 * Wraps a long-text dialog row and exposes its whole view binding publicly, so callers set its
 * views directly.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogLongTextBinding

class DialogLongTextViewHolder(val binding: ItemDialogLongTextBinding): RecyclerView.ViewHolder(binding.root) {
    companion object
}

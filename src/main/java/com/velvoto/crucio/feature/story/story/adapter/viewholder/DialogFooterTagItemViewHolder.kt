/*
 * Holds the binding for one tag item in the dialog footer's tag list; it has no behavior of its
 * own.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogTagItemBinding

class DialogFooterTagItemViewHolder(val binding: ItemDialogTagItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
    }
}

/*
 * Holds the dialog footer loading binding and has no binding logic of its own.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogFooterLoadingBinding

class DialogFooterLoadingViewHolder(val binding: ItemDialogFooterLoadingBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
    }
}

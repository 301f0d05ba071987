/*
 * Wraps a view binding with no logic of its own; callers reach its views through the public
 * binding field.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogFooterBarPreviewBinding

class DialogFooterBarPreviewViewHolder(val binding: ItemDialogFooterBarPreviewBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object
}

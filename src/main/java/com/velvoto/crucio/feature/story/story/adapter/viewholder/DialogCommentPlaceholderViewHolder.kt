/*
 * Holds the ItemDialogCommentPlaceHolderBinding root as a list row, with no fields or binding
 * logic of its own.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogCommentPlaceHolderBinding

class DialogCommentPlaceholderViewHolder(binding: ItemDialogCommentPlaceHolderBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}

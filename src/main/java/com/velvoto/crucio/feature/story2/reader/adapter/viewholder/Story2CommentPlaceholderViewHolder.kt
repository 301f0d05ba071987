package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDialogCommentPlaceHolderBinding

/**
 * Placeholder row under a dialog whose comment panel is open; it binds no data.
 */
class Story2CommentPlaceholderViewHolder(val binding: ItemDialogCommentPlaceHolderBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): Story2CommentPlaceholderViewHolder {
            return Story2CommentPlaceholderViewHolder(
                ItemDialogCommentPlaceHolderBinding.inflate(
                    LayoutInflater.from(parent.context), parent)
            )
        }
    }
}

/*
 * Holds the binding of the single to-be-continued row, whose content view the adapter restyles on
 * each bind.
 */
package com.velvoto.crucio.feature.story.chapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryChapterContinuedBinding

class StoryChapterContinuedViewHolder(val binding: ItemStoryChapterContinuedBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates with the parent's context so the row takes its theme.
         */
        fun create(parent: ViewGroup): StoryChapterContinuedViewHolder {
            return StoryChapterContinuedViewHolder(
                ItemStoryChapterContinuedBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}

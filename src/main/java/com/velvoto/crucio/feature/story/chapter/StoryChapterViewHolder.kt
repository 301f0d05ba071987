/*
 * Holds the binding of one chapter row, which the adapter fills with the title, lock icons and
 * read progress.
 */
package com.velvoto.crucio.feature.story.chapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryChapterBinding

class StoryChapterViewHolder(val binding: ItemStoryChapterBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflated with the parent's context so its theme applies.
         */
        fun create(parent: ViewGroup): StoryChapterViewHolder {
            return StoryChapterViewHolder(
                ItemStoryChapterBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}

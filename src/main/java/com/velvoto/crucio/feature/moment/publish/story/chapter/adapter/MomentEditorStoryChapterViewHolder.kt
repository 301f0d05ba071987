/*
 * Holds the view binding for one chapter row and inflates that binding through create.
 */
package com.velvoto.crucio.feature.moment.publish.story.chapter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemMomentEditorStoryChapterBinding

class MomentEditorStoryChapterViewHolder(
    val binding: ItemMomentEditorStoryChapterBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * The layout is inflated with attachToParent set to false because RecyclerView attaches
         * item views itself.
         */
        fun create(parent: ViewGroup): MomentEditorStoryChapterViewHolder {
            return MomentEditorStoryChapterViewHolder(
                ItemMomentEditorStoryChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}

/*
 * Holds one chapter row, whose binding view named rootView receives the title text; rows are built
 * through the Factory companion.
 */
package com.velvoto.crucio.ui.moment.publish.story.chapter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentEditorStoryChapterBinding

class MomentEditorStoryChapterViewHolder(private val binding: ItemMomentEditorStoryChapterBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindTitle(title: String) {
        binding.rootView.text = title
    }

    companion object Factory {
        fun create(viewGroup: ViewGroup): MomentEditorStoryChapterViewHolder {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            val binding = ItemMomentEditorStoryChapterBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return MomentEditorStoryChapterViewHolder(binding)
        }
    }
}

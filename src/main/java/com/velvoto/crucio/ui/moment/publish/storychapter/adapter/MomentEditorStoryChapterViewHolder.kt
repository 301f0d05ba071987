/*
 * Holds one chapter row, built through create() and given its text by bindTitle.
 */
package com.velvoto.crucio.ui.moment.publish.storychapter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemMomentEditorStoryChapterBinding

class MomentEditorStoryChapterViewHolder(val binding: ItemMomentEditorStoryChapterBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bindTitle(title: String) {
        binding.rootView.text = title
    }

    companion object {
        fun create(viewGroup: ViewGroup): MomentEditorStoryChapterViewHolder {
            // Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
            return MomentEditorStoryChapterViewHolder(ItemMomentEditorStoryChapterBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
        }
    }
}

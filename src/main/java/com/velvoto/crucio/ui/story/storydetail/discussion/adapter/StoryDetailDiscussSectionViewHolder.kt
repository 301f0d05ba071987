/*
 * Shows one line of section text in the story discussion list. The inflated root view is itself
 * the text view, so no child lookups are needed, and create inflates it without attaching it so
 * RecyclerView can add it.
 */
package com.velvoto.crucio.ui.story.storydetail.discussion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryDetailDiscussSectionBinding

class StoryDetailDiscussSectionViewHolder(val viewBinding: ItemStoryDetailDiscussSectionBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    fun showText(text: String) {
        viewBinding.root.text = text
        applyTextColor()
    }

    /**
     * Reapplied on each showText call so that a recycled holder always ends up with this color.
     */
    private fun applyTextColor() {
        viewBinding.root.setTextColor(ContextCompat.getColor(itemView.context, R.color.v5_text_60))
    }

    companion object {
        fun create(parent: ViewGroup): StoryDetailDiscussSectionViewHolder {
            return StoryDetailDiscussSectionViewHolder(
                ItemStoryDetailDiscussSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}

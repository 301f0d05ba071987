/*
 * A recommendation item holder that uses a view binding. create inflates the item layout without
 * attaching it to the parent. bind adds a coloured type label on top of the base cover, title,
 * count and avatars.
 */
package com.velvoto.crucio.ui.moment.publish.more.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velvoto.crucio.databinding.ItemMomentEditorRecommendBinding
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import unnamed.StoryComposite

class MomentEditorRecommendViewHolder(
    val binding: ItemMomentEditorRecommendBinding
) : BaseMomentEditorPageViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): MomentEditorRecommendViewHolder {
            return MomentEditorRecommendViewHolder(
                ItemMomentEditorRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun bind(storyComposite: StoryComposite) {
        super.bind(storyComposite)

        bindTypeLabel(storyComposite)
    }

    private fun bindTypeLabel(storyComposite: StoryComposite) {
        val label = storyComposite.getTypeLabel()
        // A null or empty label hides the label layout and skips the rest, so a recycled holder
        // does not show a stale label.
        if (label.isNullOrEmpty()) {
            binding.typeLayout.visibility = View.GONE
            return
        }

        binding.typeLayout.visibility = View.VISIBLE
        // The colour comes from the same cover tone that bindHeader uses for the cover
        // placeholder.
        binding.typeLayout.setBackgroundColor(IndexBaseAdapter.getToneColor(storyComposite.story.coverTone))
        binding.tagText.text = label
    }
}

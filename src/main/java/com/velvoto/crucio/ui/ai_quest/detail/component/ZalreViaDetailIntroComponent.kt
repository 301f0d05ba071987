/*
 * Renders the introduction block from a StoryComposite's collection. Visibility is decided at two
 * levels. The whole block hides only when the description and the tags are both null or empty.
 * Otherwise the title and description views show or hide together, depending on the description
 * alone.
 */
package com.velvoto.crucio.ui.ai_quest.detail.component

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeZalreViaDetailIntroductionBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.StoryComposite

class ZalreViaDetailIntroComponent : ComponentBinding<IncludeZalreViaDetailIntroductionBinding>() {

    override fun bindView(
        binding: IncludeZalreViaDetailIntroductionBinding,
        lifecycleOwner: LifecycleOwner
    ) {
        super.bindView(binding, lifecycleOwner)
    }

    fun showIntro(storyComposite: StoryComposite) {
        val collection = storyComposite.collection
        val description = collection.desc
        val tags = collection.tagNames

        // The early return leaves the inner views as they were. For example, desc = null with an
        // empty tagNames list hides the whole block.
        if (description.isNullOrEmpty() && tags.isNullOrEmpty()) {
            binding.root.isVisible = false
            return
        }

        binding.root.isVisible = true

        if (!description.isNullOrEmpty()) {
            binding.titleView.isVisible = true
            binding.descView.isVisible = true
            binding.descView.text = description
        } else {
            // When tags exist but the description doesn't, the block stays visible while its title
            // and text hide. Both branches set visibility explicitly, so a repeated call never
            // keeps stale state.
            binding.titleView.isVisible = false
            binding.descView.isVisible = false
        }
    }
}

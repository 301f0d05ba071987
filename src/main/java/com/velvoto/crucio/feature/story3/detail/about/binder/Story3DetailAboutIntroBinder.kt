package com.velvoto.crucio.feature.story3.detail.about.binder

import android.text.method.LinkMovementMethod
import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStory3DetailAboutIntroductionBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailTagAdapter
import unnamed.IndexedThunk
import unnamed.Story3CollectionModel

class Story3DetailAboutIntroBinder(@JvmField val callback: Story3DetailAboutFragment.AboutObserver) : BaseBinder<IncludeStory3DetailAboutIntroductionBinding>() {
    @JvmField
    val lazyContent = lazy(LazyThreadSafetyMode.NONE) { "\"${callback.description.trim { it <= ' ' }}\"" }

    /** The tag list's adapter, made on the first bind that has tags (IndexedThunk kind 24). */
    @JvmField
    val tagAdapterLazy = lazy(LazyThreadSafetyMode.NONE) { IndexedThunk(this, 24).invoke() }

    /**
     * The collection's introduction: its description and its tags, the steps the context update
     * (ActionFunction 25) takes from the same collection bean — the block hides when both are empty,
     * the tag list (its adapter made on first use) when there are no tags.
     */
    fun submitList(state: Story3CollectionModel) {
        val binding = binding ?: return
        val desc = state.collection.desc
        val tags = state.collection.tagNames
        if (desc.isEmpty() && tags.isEmpty()) {
            binding.root.isVisible = false
            return
        }
        binding.root.isVisible = true
        binding.titleView.text = App.getContext().getString(R.string.introduction)
        binding.titleView.isVisible = desc.isNotEmpty()
        binding.descView.isVisible = desc.isNotEmpty()
        if (desc.isNotEmpty()) {
            binding.descView.text = desc
        }
        binding.recyclerView.isVisible = tags.isNotEmpty()
        if (tags.isNotEmpty()) {
            (tagAdapterLazy.value as Story3DetailTagAdapter).submitList(tags)
        }
    }

    override fun onBound() {
        binding?.apply {
            // Without LinkMovementMethod, links in the intro text would not respond to taps.
            descView.textView?.movementMethod = LinkMovementMethod.getInstance()
            descView.text = lazyContent.value
        }
    }
}

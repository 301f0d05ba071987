/*
 * Shows the story's introduction: a description text and a horizontal row of tags, hiding
 * whichever part has no data. onBind attaches the binding and connects the lazily built tag
 * adapter to the tag RecyclerView; updateStory and applyTheme go through requireBinding, so they
 * need onBind first. A tag click flows from the adapter through notifyTagClick to
 * IntroCallback.onTagClick.
 */
package com.velvoto.crucio.feature.story.storydetail.about.component

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutIntroductionBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.story.story.adapter.StoryTagAdapter
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.StoryComposite
import li.etc.skycommons.view.ViewUtil2

class StoryDetailAboutIntroComponent(
    private val callback: IntroCallback
) : BaseContract.ComponentBinding<IncludeStoryDetail3AboutIntroductionBinding>() {

    /**
     * Created on first use without synchronization and then kept, so every onBind reuses the same
     * adapter and its click listener.
     */
    private val tagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        StoryTagAdapter().apply {
            setOnTagClickListener { tagText ->
                notifyTagClick(tagText)
            }
        }
    }

    fun updateStory(storyComposite: StoryComposite) {
        val longDesc = storyComposite.story.desc
        val tags = storyComposite.story.tags
        // When both parts are empty, the whole section is hidden and nothing else is touched.
        if (longDesc.isNullOrEmpty() && tags.isNullOrEmpty()) {
            requireBinding().root.isGone = true
            return
        }

        requireBinding().root.isGone = false
        requireBinding().titleView.text = App.getContext().getString(R.string.introduction)

        // The title is hidden together with the description. A story with tags but no description
        // therefore shows only the tag row, with no heading.
        if (longDesc.isNullOrEmpty()) {
            requireBinding().titleView.isGone = true
            requireBinding().descView.isGone = true
        } else {
            requireBinding().titleView.isGone = false
            requireBinding().descView.isGone = false
            requireBinding().descView.text = longDesc
        }

        if (!tags.isNullOrEmpty()) {
            requireBinding().tagRecyclerView.isGone = false
            // Items are replaced only when there are tags. With no tags the row is just hidden and
            // the adapter keeps its previous items.
            tagAdapter.setItems(tags)
        } else {
            requireBinding().tagRecyclerView.isGone = true
        }
    }

    /**
     * Title, label and hint colours are fixed theme colours; colorTheme only affects the tag item
     * style.
     */
    fun applyTheme(colorTheme: ColorTheme) {
        val titleView = requireBinding().titleView
        titleView.setTextColor(ContextCompat.getColor(titleView.context, com.velvoto.theme.R.color.theme_text_80))
        val labelView = requireBinding().labelView
        labelView.setTextColor(ContextCompat.getColor(labelView.context, com.velvoto.theme.R.color.theme_text_80))
        val hintView = requireBinding().hintView
        hintView.setTextColor(ContextCompat.getColor(hintView.context, com.velvoto.theme.R.color.theme_text_40))

        tagAdapter.updateItemStyle(colorTheme.getItemStyle())

        ViewUtil2.clearRecycledViews(requireBinding().tagRecyclerView)
    }

    private fun notifyTagClick(tagText: String) {
        callback.onTagClick(tagText)
    }

    fun onBind(binding: IncludeStoryDetail3AboutIntroductionBinding, owner: LifecycleOwner) {
        super.attachBinding(binding, owner)

        val recyclerView = binding.tagRecyclerView
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context, RecyclerView.HORIZONTAL, false)
        // No item decoration is added here, so tag spacing comes from the item layout or the
        // adapter.
        recyclerView.adapter = tagAdapter
    }

    interface IntroCallback {
        fun onTagClick(tag: String)
    }
}

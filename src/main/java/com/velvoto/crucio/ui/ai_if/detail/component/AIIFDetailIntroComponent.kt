/*
 * Shows a story's introduction and its tag list, hiding whichever of the two is empty. bindView
 * attaches the tag adapter to a horizontal list. bindStory then switches the title, description
 * and list on or off and feeds the tags in. Tag clicks pass the tag name to IntroCallback.
 */
package com.velvoto.crucio.ui.ai_if.detail.component

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.databinding.IncludeAiifDetailIntroductionBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.StoryComposite

/**
 * 故事详情
 */
class AIIFDetailIntroComponent(
    private val callback: IntroCallback
) : BaseContract.ComponentBinding<IncludeAiifDetailIntroductionBinding>() {
    /**
     * The lazy NONE mode assumes main-thread access. The adapter is built on first use, usually
     * from bindView when it is attached to the list, and the same instance then receives the data
     * in bindStory.
     */
    private val tagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AIIFStoryTagAdapter().also { adapter ->
            adapter.tagClickListener = { tagName ->
                callback.onTagClick(tagName)
            }
        }
    }

    /**
     * 更新 标签、简介
     */
    fun bindStory(storyComposite: StoryComposite) {
        val info = storyComposite.story
        val intro = info.desc
        val tags = info.tags
        // With neither an introduction nor tags, the whole section is hidden and the other views
        // are left as they were.
        if (intro.isNullOrEmpty() && tags.isNullOrEmpty()) {
            requireBinding().root.isVisible = false
            return
        }
        requireBinding().root.isVisible = true

        // The title and the description are shown or hidden together, so a heading never appears
        // without text under it.
        if (intro.isNullOrEmpty()) {
            requireBinding().titleView.isVisible = false
            requireBinding().descView.isVisible = false
        } else {
            requireBinding().titleView.isVisible = true
            requireBinding().descView.isVisible = true
            requireBinding().descView.text = intro
        }

        if (tags.isNullOrEmpty()) {
            // Hiding the list leaves the adapter's earlier tags in place, and they reappear only
            // when a later bind passes new tags.
            requireBinding().recyclerView.isVisible = false
        } else {
            requireBinding().recyclerView.isVisible = true
            tagAdapter.setData(tags)
        }
    }

    override fun bindView(binding: IncludeAiifDetailIntroductionBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.recyclerView.let {
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            it.setNestedScrollingEnabled(false)
            it.layoutManager = LinearLayoutManagerFixed(it.context, RecyclerView.HORIZONTAL, false)
            it.adapter = tagAdapter
        }
    }

    /**
     * 故事详情回调
     */
    interface IntroCallback {
        /**
         * 点击 tag
         */
        fun onTagClick(tag: String)
    }
}

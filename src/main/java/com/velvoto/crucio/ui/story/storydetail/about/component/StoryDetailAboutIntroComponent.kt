/*
 * Shows a story's description and its tag names in one section, with the tags in a horizontal
 * list. bindView configures the RecyclerView and attaches the lazily built tag adapter. bindStory
 * then shows or hides the whole section, the title with the description, and the tag row, based on
 * which data is present. Tag clicks are not sent to a callback but posted as TagDetailEvent on the
 * event bus.
 */
package com.velvoto.crucio.ui.story.storydetail.about.component

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutIntroductionBinding
import com.velvoto.crucio.events.TagDetailEvent
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.story.adapter.StoryTagAdapter
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import kotlin.LazyThreadSafetyMode
import app.ui.drawable.clearRecyclerCache
import unnamed.StoryComposite

/**
 * 剧情详情 - 简介 - 简介
 */
class StoryDetailAboutIntroComponent : BaseContract.ComponentBinding<IncludeStoryDetail3AboutIntroductionBinding>() {
    /**
     * Built without synchronization on first access, which is bindView on the UI thread. Later
     * bindStory and applyColorTheme calls reuse the same instance.
     */
    private val tagAdapter: StoryTagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        StoryTagAdapter().apply {
            setTagClickListener {
                EventBus.post(TagDetailEvent(it))
            }
        }
    }

    override fun bindView(binding: IncludeStoryDetail3AboutIntroductionBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        val recyclerView = binding.recyclerView
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = tagAdapter
    }

    fun bindStory(storyComposite: StoryComposite) {
        val story = storyComposite.storyCollection
        val desc = story.desc
        val storyTagList = story.tagNames
        // When both are null or empty, the section is hidden and the method returns early, so the
        // views keep whatever text and tags they held before. For example, desc "" with tagNames
        // null hides everything.
        if (desc.isNullOrEmpty() && storyTagList.isNullOrEmpty()) {
            binding.root.visibility = View.GONE
            return
        } else {
            binding.root.visibility = View.VISIBLE
        }

        binding.titleView.text = App.context.getString(R.string.story_introduction)

        // The title is tied to the description, so a story with tags only shows the tag row
        // without a heading.
        if (!desc.isNullOrEmpty()) {
            binding.titleView.visibility = View.VISIBLE
            binding.descView.visibility = View.VISIBLE
            binding.descView.text = desc
        } else {
            binding.titleView.visibility = View.GONE
            binding.descView.visibility = View.GONE
        }

        if (!storyTagList.isNullOrEmpty()) {
            binding.recyclerView.visibility = View.VISIBLE
            tagAdapter.replaceItems(storyTagList)
        } else {
            binding.recyclerView.visibility = View.GONE
        }
    }

    fun applyColorTheme(colorTheme: Int) {
        binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, R.color.color_text_background_7))
        binding.expandableText.setTextColor(ContextCompat.getColor(binding.expandableText.context, R.color.color_text_background_7))
        binding.expandCollapse.setTextColor(ContextCompat.getColor(binding.expandCollapse.context, R.color.color_text_background_6))
        tagAdapter.updateColorTheme(colorTheme)
        clearRecyclerCache(binding.recyclerView)
    }
}

package com.velvoto.crucio.feature.story.storydetail.about.binder

import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutChapterBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailChapterAdapter
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import com.velvoto.theme.R
import unnamed.AboutChapterCallback
import unnamed.DimenUtils
import unnamed.IChapterBinderAction

class StoryDetailAboutChapterBinder(val callback: AboutChapterCallback) : BaseBinder<IncludeStoryDetail3AboutChapterBinding>() {
    private val adapter = StoryDetailChapterAdapter()
    /**
     * Computed once from the application context, not from the bound view.
     */
    private val spacing = DimenUtils.dimensionPixelSize(App.getContext(), R.dimen.space_15)
    private val snapHelper = StartSnapHelper()

    /** The chapter list adapter, as the section's data bind (ActionDispatcher2 23) fills it. */
    val chapterAdapter: StoryDetailChapterAdapter get() = adapter

    /** A plain chapter card's width (the view holder's sizePx); the current chapter is scrolled to half a card from the start. */
    val itemWidth = DimenUtils.dpToPx(80)

    init {
        adapter.listener = IChapterBinderAction { callback.onChapterClick(it) }
    }

    override fun onBound() {
        binding?.apply {
            recyclerView.apply {
                adapter = this@StoryDetailAboutChapterBinder.adapter
                // Only the horizontal padding is replaced, and the layout's top and bottom padding
                // is kept.
                setPadding(spacing, paddingTop, spacing, paddingBottom)

                snapHelper.attachToRecyclerView(this)
            }
        }
    }

    /**
     * Detaching the snap helper here lets the next onBind attach it to a new RecyclerView.
     */
    override fun onUnbound() {
        snapHelper.attachToRecyclerView(null)
    }
}

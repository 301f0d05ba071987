package com.velvoto.crucio.feature.story3.detail.about.binder

import unnamed.Story3CollectionModel
import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeStory3DetailAboutChapterBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailChapterAdapter
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import com.velvoto.theme.R
import unnamed.ChapterCallback
import unnamed.DimenUtils

class Story3DetailAboutChapterBinder(@JvmField val callback: ChapterCallback) : BaseBinder<IncludeStory3DetailAboutChapterBinding>() {
    @JvmField
    val adapter: Story3DetailChapterAdapter = Story3DetailChapterAdapter().apply { chapterState = { callback.onChapterClick(it) } }
    @JvmField
    val spaceSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.space_15)
    @JvmField
    val snapHelper = StartSnapHelper()

    override fun onBound() {
        binding?.apply {
            recyclerView.adapter = adapter
        }
    }

    /**
     * A collection without chapters hides the chapter section. Otherwise the section's visibility and
     * state line stay with the story context update (BindingDispatcher 4: hidden for short_text) and
     * its rows with the story + chapter list pair (Story3ChapterListCollector).
     */
    fun submitList(state: Story3CollectionModel) {
        if (state.chapters.isEmpty()) {
            binding?.root?.isVisible = false
        }
    }

    /**
     * Detaching the snap helper on unbind leaves no snap listeners on a recycled view. Passing
     * null is a no-op if it was never attached.
     */
    override fun onUnbound() {
        snapHelper.attachToRecyclerView(null)
    }
}

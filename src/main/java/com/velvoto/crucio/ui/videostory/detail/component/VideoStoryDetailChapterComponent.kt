/*
 * Shows the chapters of a series collection in a horizontal list, with a button for the
 * collection's position in a series list and a button whose label reflects whether the collection
 * continues. bindView runs setupRecyclerView, which assigns the lateinit layout manager, so
 * bindChapters must come after it. The adapter is created once and reused on every bindChapters
 * call. That call marks the given story as current only when it belongs to the shown collection,
 * then scrolls to its chapter. Taps on the two buttons go to the ChapterCallback.
 */
package com.velvoto.crucio.ui.videostory.detail.component

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeVideoStoryDetailChapterBinding
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.videostory.detail.adapter.VideoStoryDetailChapterAdapter
import unnamed.CollectionBean as SeriesCollection
import unnamed.StoryComposite
import li.etc.skycommons.view.DimenUtils
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper

class VideoStoryDetailChapterComponent(private val callback: ChapterCallback) : ComponentBinding<IncludeVideoStoryDetailChapterBinding>() {
    /**
     * Read once at construction. It serves both as the list's item gap and as the base for the
     * scroll offset in bindChapters.
     */
    private val itemSpacing = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.space_16)
    private val chapterAdapter = VideoStoryDetailChapterAdapter()
    /**
     * Assigned only in setupRecyclerView, so reading it before bindView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var linearLayoutManager: LinearLayoutManager

    fun bindChapters(
        series: List<String>?,
        currentSeriesCollection: SeriesCollection,
        storyComposite: StoryComposite,
        storyComposites: List<StoryComposite>?
    ) {
        // A null or empty chapter list hides the whole section and returns before any button or
        // list state is touched.
        if (storyComposites.isNullOrEmpty()) {
            viewBinding.root.isVisible = false
            return
        }
        viewBinding.root.isVisible = true

        // A null series list or a uuid not in it gives -1. With series ["a","b","c"] and uuid "b",
        // the index is 1 and the label shows 2.
        val currentIndex = series?.indexOf(currentSeriesCollection.uuid) ?: -1
        viewBinding.firstButton.apply {
            if (currentIndex > -1) {
                text = App.getContext().getString(R.string.video_story_detail_series, currentIndex + 1)
                setIconResource(R.drawable.ic_video_story_detail_series)
                isClickable = true
                setOnClickListener(this@VideoStoryDetailChapterComponent::onSeriesClick)
            } else {
                text = App.getContext().getString(R.string.video_story_detail_single_series)
                setIconDrawable(null)
                setOnClickListener(null)
                isClickable = false
            }
        }

        // Both labels are formatted with storyCount, and only the continues flag picks which one
        // is used.
        val moreText = if (currentSeriesCollection.toBeContinued) {
            App.getContext().getString(R.string.video_story_detail_more_episodes, currentSeriesCollection.storyCount)
        } else {
            App.getContext().getString(R.string.video_story_detail_series_completed, currentSeriesCollection.storyCount)
        }
        viewBinding.moreButton.apply {
            text = moreText
            setOnClickListener(this@VideoStoryDetailChapterComponent::onMoreClick)
        }

        // Defaults scroll to the first chapter with no offset when the story is not in this
        // collection.
        var scrollPosition = 0
        var scrollOffset = 0

        // Only a story from the shown collection is highlighted and scrolled to. Otherwise the
        // highlight is cleared with null.
        if (currentSeriesCollection.uuid == storyComposite.collection.uuid) {
            chapterAdapter.setupCurrentStoryComposite(storyComposite)
            // A missing chapter gives position 0. Any other position is offset by minus half the
            // spacing, for example 48 px gives -24 and 47 gives -23 by integer division.
            scrollPosition = storyComposite.storyChapter?.index ?: 0
            if (scrollPosition != 0) {
                scrollOffset = -itemSpacing / 2
            }
        } else {
            chapterAdapter.setupCurrentStoryComposite(null)
        }

        // Data is replaced before scrolling so the position refers to the new list.
        chapterAdapter.replaceStoryComposites(storyComposites, false)
        linearLayoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset)
    }

    private fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManagerFixed(viewBinding.root.context, LinearLayoutManager.HORIZONTAL, false)

        // Change animations are turned off, so item change notifications redraw without a change
        // animation.
        viewBinding.chapterList.apply {
            layoutManager = linearLayoutManager
            adapter = chapterAdapter
            addItemDecoration(ItemSpaceDecoration(itemSpacing))
            isNestedScrollingEnabled = false
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        StartSnapHelper().attachToRecyclerView(viewBinding.chapterList)
    }

    /**
     * super.bindView runs first so viewBinding is available to setupRecyclerView.
     */
    override fun bindView(viewBinding: IncludeVideoStoryDetailChapterBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        setupRecyclerView()
    }

    private fun onSeriesClick(view: View) {
        callback.seriesClickListener.invoke()
    }

    private fun onMoreClick(view: View) {
        callback.moreClickListener.invoke()
    }

    interface ChapterCallback {
        val seriesClickListener: () -> Unit
        val moreClickListener: () -> Unit
    }
}

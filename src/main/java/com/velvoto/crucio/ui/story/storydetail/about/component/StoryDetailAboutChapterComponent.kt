/*
 * Shows the stories of a series or collection as a horizontal, start-snapping list under a header
 * whose click is handed to the callback. bindView sets up the list and attaches the snap helper,
 * and onDestroyView detaches it again. bindStory fills the header text and adapter, then scrolls
 * to the current story's index. Both bindStory and applyColorTheme need bindView to have run
 * first.
 */
package com.velvoto.crucio.ui.story.storydetail.about.component

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutChapterBinding
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.storydetail.about.adapter.StoryDetailChapterAdapter
import unnamed.StoryComposite
import extensions.clearRecyclerCache
import screen.ScreenUtils
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper

/**
 * getAction is called on every header click, so the callback may return a different lambda each
 * time.
 */
class StoryDetailAboutChapterComponent(
    private val callback: ChapterCallback
) : BaseContract.ComponentBinding<IncludeStoryDetail3AboutChapterBinding>() {
    private val adapter = StoryDetailChapterAdapter()
    /**
     * The spacing is read once from the application context. It serves both as the item gap and as
     * the basis for the scroll offset in bindStory.
     */
    private val spacing = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.core_card_size_9)
    private val snapHelper = StartSnapHelper()

    override fun bindView(binding: IncludeStoryDetail3AboutChapterBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.moreLayout.setOnClickListener {
            callback.getAction().invoke()
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@StoryDetailAboutChapterComponent.adapter
            addItemDecoration(ItemSpaceDecoration(spacing))
            isNestedScrollingEnabled = false
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // The snap helper is attached only after the layout manager and adapter have been set.
        snapHelper.attachToRecyclerView(binding.recyclerView)
    }

    override fun onDestroyView() {
        // The helper is detached before super, while the RecyclerView still exists.
        snapHelper.attachToRecyclerView(null)
        super.onDestroyView()
    }

    fun bindStory(storyComposite: StoryComposite, storyAnchors: List<StoryComposite>?) {
        // For an empty composite, the card is hidden and the adapter is not updated, so it keeps
        // its previous items.
        if (storyComposite.isEmpty) {
            binding.root.isVisible = false
            return
        }
        binding.root.isVisible = true

        val context = App.getContext()
        val storyCollection = storyComposite.storyCollection
        // isRunning chooses the series strings, otherwise the collection strings; the count string
        // is formatted with storyCount, and the two parts are joined with "·".
        val title = context.getString(if (storyCollection.isRunning) R.string.series else R.string.collection) +
                "·" +
                context.getString(if (storyCollection.isRunning) R.string.history_series_count else R.string.history_collection_count, storyCollection.storyCount)

        binding.moreLayout.text = title

        adapter.updateStoryComposites(storyComposite, storyAnchors)
        val selectedStory = storyComposite.story
        // With no selected story, the list scrolls to position 0.
        val position = selectedStory?.index ?: 0
        // With a spacing of 20px, the offset is -10, which shifts the target item 10px toward the
        // start edge. Position 0 uses an offset of 0 so the first item is not shifted.
        val offset = -spacing / 2

        // If the layout manager is not a LinearLayoutManager, the cast yields null and no scroll
        // happens.
        val manager = binding.recyclerView.layoutManager as? LinearLayoutManager
        manager?.scrollToPositionWithOffset(position, if (position == 0) 0 else offset)
    }

    fun applyColorTheme(colorTheme: Int) {
        val titleView = binding.titleView
        // The title colour is the same fixed resource whatever the theme; only the adapter
        // receives colorTheme.
        titleView.setTextColor(ContextCompat.getColor(titleView.context, R.color.core_content))
        binding.moreLayout.applyResource()
        adapter.updateColorTheme(colorTheme)
        // The cache is cleared after the adapter's theme update, so cached item views are not
        // reused with the previous colours.
        binding.recyclerView.clearRecyclerCache()
    }

    /**
     * Provides the action run when the header is clicked.
     */
    interface ChapterCallback {
        fun getAction(): () -> Unit
    }
}

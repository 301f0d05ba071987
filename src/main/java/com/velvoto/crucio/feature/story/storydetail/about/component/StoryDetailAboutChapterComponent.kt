/*
 * Shows a collection's chapter strip: a header line with the collection state and story count,
 * above a horizontal chapter list that snaps to item starts. bindView sets up the list, the
 * spacing decoration and the snap helper, and onDestroyView detaches the helper again.
 * bindChapters hides the block for single stories; otherwise it fills the header, passes data to
 * the adapter and scrolls to the last read index. Both click actions are fetched from
 * ChapterCallback at the moment of each click.
 */
package com.velvoto.crucio.feature.story.storydetail.about.component

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutChapterBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailChapterAdapter
import com.velvoto.crucio.ui.recyclerview.decoration.ItemSpaceDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import li.etc.skycommons.view.ViewUtil2
import unnamed.DisplayUtil
import unnamed.StoryComposite
import com.velvoto.theme.R as ThemeR

class StoryDetailAboutChapterComponent(
    private val callback: ChapterCallback
) : BaseContract.ComponentBinding<IncludeStoryDetail3AboutChapterBinding>() {

    private val adapter = StoryDetailChapterAdapter().apply {
        // The action is requested from the callback on every click rather than stored once.
        setOnItemClick { storyChapterUuid -> callback.getItemClickAction().invoke(storyChapterUuid) }
    }

    /**
     * Pixel spacing is resolved once at construction and used both for the item gaps and for the
     * scroll offset in bindChapters.
     */
    private val itemSpacing = DisplayUtil.dimenPx(App.getContext(), ThemeR.dimen.space_15)
    /**
     * Kept as a field so onDestroyView can detach it.
     */
    private val snapHelper = StartSnapHelper()

    override fun bindView(
        viewBinding: IncludeStoryDetail3AboutChapterBinding,
        lifecycleOwner: LifecycleOwner
    ) {
        super.bindView(viewBinding, lifecycleOwner)
        viewBinding.infoView.setOnClickListener {
            callback.getMoreClickAction().invoke()
        }
        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManagerFixed(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@StoryDetailAboutChapterComponent.adapter
            addItemDecoration(ItemSpaceDecoration(itemSpacing))
            isNestedScrollingEnabled = false
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        // Attached only after the layout manager and adapter are set on the list.
        snapHelper.attachToRecyclerView(viewBinding.recyclerView)
    }

    override fun onDestroyView() {
        // Attaching null makes the snap helper drop the scroll and fling listeners it added to
        // this RecyclerView, before the view goes away.
        snapHelper.attachToRecyclerView(null)
        super.onDestroyView()
    }

    fun bindChapters(storyComposite: StoryComposite, chapterComposites: List<StoryComposite>?) {
        // Single stories hide the whole block, and the adapter is left untouched.
        if (storyComposite.isSingleStory) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
            // Both the state label and the count format depend on isToBeContinued. They are joined
            // with a middle dot, and the count text is formatted with storyCount.
            binding.infoView.text = "${
                App.getContext().getString(
                    if (storyComposite.collection.isToBeContinued) {
                        R.string.collection_state_to_be_continued
                    } else {
                        R.string.collection_state_completed
                    }
                )
            }·${
                App.getContext().getString(
                    if (storyComposite.collection.isToBeContinued) {
                        R.string.story_collection_count_to_be_continued_format
                    } else {
                        R.string.story_collection_count_completed_format
                    }, storyComposite.collection.storyCount
                )
            }"
            adapter.setData(storyComposite, chapterComposites)
            // With no read record, the list starts at index 0.
            val position = storyComposite.readRecord?.storyIndex ?: 0
            // Any index but 0 is pulled left by half the spacing. For example, 30px spacing gives
            // an offset of -15, and integer division also gives -15 for 31px.
            val extendOffset = if (position == 0) 0 else -itemSpacing / 2
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, extendOffset)
        }
    }

    fun applyColorTheme(colorTheme: ColorTheme) {
        binding.titleView.run {
            // The title uses the same theme color resource in both modes.
            setTextColor(ContextCompat.getColor(context, ThemeR.color.theme_text_80))
        }
        binding.infoView.updateTheme()
        adapter.setDarkTheme(colorTheme.isDark)
        // Recycled views are cleared so chapter items are rebound with the new dark flag.
        ViewUtil2.clearRecycledViews(binding.recyclerView)
    }

    /**
     * Both members return lambdas, which are invoked by the component when a click happens.
     */
    interface ChapterCallback {
        fun getMoreClickAction(): () -> Unit
        fun getItemClickAction(): (StoryComposite) -> Unit
    }
}

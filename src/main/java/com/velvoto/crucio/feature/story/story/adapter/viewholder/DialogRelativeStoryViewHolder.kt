/*
 * Builds the footer row shown after a story's dialog: an optional prompt to continue with a
 * previous story, a list of recommended stories, and a subscribe button. The nested list uses one
 * adapter, created with the holder and reused across binds. bind updates that adapter's listeners,
 * theme, tracking key and items. Each section is shown or hidden depending on whether the current
 * story is the last of its collection, whether the collection is to be continued, and the holder's
 * footerBarNormal flag. At the end, the theme colours the subscribe button and the title.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDialogRelativeStoryBinding
import com.velvoto.crucio.feature.story.story.adapter.DialogFooterRecommendStoryAdapter
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.skywidget.button.SkyStateThemeButton.Companion.setThemeWithFill
import unnamed.ClickCallback
import unnamed.ClickDispatcher
import unnamed.InsetsApplier
import unnamed.ItemClickListener4
import unnamed.ParamsBuilder
import unnamed.StoryComposite
import unnamed.StoryViewCallback
import unnamed.CommonHelpers
import unnamed.ViewUtils2
import java.util.ArrayList

/**
 * footerBarNormal is fixed per holder; when it is false the subscribe button is always hidden.
 */
class DialogRelativeStoryViewHolder(val binding: ItemDialogRelativeStoryBinding, private val footerBarNormal: Boolean) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The lazy value is not synchronized, so it must only be used from one thread; the init block
     * forces it at construction.
     */
    private val recommendAdapter by lazy(LazyThreadSafetyMode.NONE) { DialogFooterRecommendStoryAdapter() }

    init {
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(itemView.context)
        binding.recyclerView.adapter = recommendAdapter
    }

    fun bind(previous: StoryComposite?, recommendStories: ArrayList<StoryComposite>?, storyComposite: StoryComposite, callback: StoryViewCallback?, theme: ColorTheme) {

        // Listeners are replaced on every bind, so the adapter forwards to the callback from the
        // latest bind.
        recommendAdapter.clickListener = InsetsApplier(callback, 7)
        recommendAdapter.recommendListener = ClickCallback(callback, 3)

        /**
         * 是否已读取最后一话
         */
        val collectionComposite = storyComposite.collection
        val storyBean = storyComposite.story
        // index is compared as zero-based against storyCount: with 12 stories, index 11 marks the
        // end.
        val isEnd = (collectionComposite.storyCount == storyBean.index + 1)
        val isBeContinue = collectionComposite.isToBeContinued

        /**
         * 是否推荐「继续阅读」
         */
        if (previous != null && ((!isEnd) || isBeContinue || previous.collection.uuid == collectionComposite.uuid)) {
            // Example: on the last story of a finished collection, with previous from another
            // collection, none of the conditions hold and the prompt is hidden.
            binding.storyReadMoreView.visibility = View.VISIBLE
            // The text puts the previous story's index title into a format string read through the
            // application context.
            val tip = App.getContext().getString(R.string.story_dialog_relative_continue_format, previous.storyIndexTitle)
            binding.storyReadMoreView.text = tip
            // Tapping hands both the current and the previous composites to the dispatcher.
            binding.storyReadMoreView.setOnClickListener(
                ClickDispatcher(storyComposite, previous, callback, 18)
            )
        } else {
            binding.storyReadMoreView.visibility = View.GONE
        }

        /**
         * 是否推荐「热门故事」
         */
        if (recommendStories.isNullOrEmpty()) {
            // A null or empty list hides the whole recommendation section and leaves the adapter's
            // items unchanged.
            binding.contentLayout.visibility = View.GONE
        } else {
            // Restyling and clearing the list happen only when the theme differs from the one the
            // adapter holds, so binds with an unchanged theme skip them.
            if (theme != recommendAdapter.styleConfig) {
                recommendAdapter.styleConfig = theme
                ViewUtils2.clearRecycler(binding.recyclerView)
            }
            binding.contentLayout.visibility = View.VISIBLE
            // The tracking key joins a fixed prefix, the collection uuid and a fixed suffix, so
            // each collection gets its own key.
            val param = ParamsBuilder(CommonHelpers.concat3("故事页_", collectionComposite.uuid, "_热门推荐"))
            recommendAdapter.setTrackInfo(param)
            recommendAdapter.replaceItems(recommendStories)
        }

        /**
         * 是否推荐「订阅故事」
         */
        if (footerBarNormal && (!isEnd || isBeContinue)) {
            // An already subscribed collection hides the button even when the story continues.
            binding.subscribeView.visibility = if (collectionComposite.isSubscribed) View.GONE else View.VISIBLE
            binding.subscribeView.setOnClickListener(ItemClickListener4(callback, storyComposite, 5))
        } else {
            binding.subscribeView.visibility = View.GONE
        }

        // Colouring runs even when the button is hidden, so it is already styled if a later bind
        // shows it.
        val tc = StoryResource2.BubbleColorResolver.getTextColor(binding.root.context, theme)
        val alphaColor = StoryResource2.BubbleColorResolver.getInvertedColor(theme)
        // The fill is the theme's inverted colour at alpha 12 out of 255, about 5% opacity.
        binding.subscribeView.setThemeWithFill(tc, ColorUtils.setAlphaComponent(alphaColor, 12))
        binding.subscribeView.refreshState()

        // The title colour and 1px shadow use the same theme helpers as the name text in the
        // dialog view holders.
        binding.titleView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(binding.titleView.context, theme))
        binding.titleView.setShadowLayer(
            1f,
            0f,
            0f,
            StoryResource2.TextColorResolver.getWindowOverlayColor(binding.titleView.context, theme)
        )
    }

    companion object
}

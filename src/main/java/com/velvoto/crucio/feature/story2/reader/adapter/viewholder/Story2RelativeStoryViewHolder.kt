/*
 * Renders the end-of-chapter block in the dialog reader: a continue button for the next chapter, a
 * themed list of recommended stories and a favorite button. The constructor wires a nested
 * RecyclerView to one adapter, which is then reused. Each bind call splits a RelativeStoryItem
 * into four steps that set visibility, text, click handlers and theme colors. Click handlers
 * forward to the AdapterCallback and report through StoryAnalytics.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.ItemDialogRelativeStoryBinding
import com.velvoto.crucio.feature.story.story.adapter.DialogFooterRecommendStoryAdapter
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.ViewUtils2
import li.etc.skywidget.button.SkyStateThemeButton.Companion.setThemeWithFill
import unnamed.AdapterCallback
import unnamed.ClickCallback
import unnamed.InsetsApplier
import unnamed.StoryAnalytics
import unnamed.StoryComposite
import unnamed.ParamsBuilder

class Story2RelativeStoryViewHolder(
    private val binding: ItemDialogRelativeStoryBinding,
    private val isFooterBarNormal: Boolean
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Unsynchronized lazy is enough here because the init block touches it first, on the thread
     * that builds the holder.
     */
    private val recommendAdapter by lazy(LazyThreadSafetyMode.NONE) { DialogFooterRecommendStoryAdapter() }

    /**
     * Wires the layout manager and adapter once per holder, so binds only swap data and listeners.
     */
    init {
        binding.recyclerView.also {
            it.layoutManager = LinearLayoutManagerFixed(itemView.context)
            it.adapter = recommendAdapter
        }
    }

    fun bind(relativeStoryItem: DialogItems.RelativeStoryItem, callback: AdapterCallback?) {
        val nextItem: StoryComposite? = relativeStoryItem.nextItem
        val currentItem: StoryComposite = relativeStoryItem.currentItem
        val recommendItems: List<StoryComposite>? = relativeStoryItem.recommendItems
        val colorTheme: ColorTheme = relativeStoryItem.colorTheme

        // Listeners are reassigned on every bind so a recycled holder forwards to the callback of
        // its latest bind, not an earlier one.
        recommendAdapter.clickListener = InsetsApplier(callback, 29)
        recommendAdapter.recommendListener = ClickCallback(callback, 29)

        // The four steps write to separate views, so their order does not change the result.
        bindContinueButton(nextItem, currentItem, callback)
        bindRecommendStories(currentItem, recommendItems, colorTheme)
        bindFooterBar(currentItem, callback)
        bindColorTheme(colorTheme)
    }

    fun bindContinueButton(nextItem: StoryComposite?, currentItem: StoryComposite, callback: AdapterCallback?) {
        // The chapter is the last when its index plus one equals the story count, e.g. storyCount
        // 10 with index 9 gives true.
        val isLatestChapter: Boolean = currentItem.collection.storyCount == currentItem.story.index + 1
        val isLocalChapter: Boolean = currentItem.collection.isToBeContinued
        // True when the next item belongs to the same collection as the current one, compared by
        // uuid.
        val isCurrentUser: Boolean = nextItem?.collection?.uuid == currentItem.collection.uuid

        // A next item is required, and any one of the three flags is enough to show the button.
        // For example, on the last chapter (10 of 10), with isToBeContinued false and the next
        // item in another collection, the button is hidden.
        if (nextItem != null && (!isLatestChapter || isLocalChapter || isCurrentUser)) {
            binding.continueButton.visibility = View.VISIBLE
            binding.continueButton.text = App.context.getString(R.string.story_dialog_relative_continue_format, nextItem.storyIndexTitle)
            // The click reports analytics first, then forwards the items captured at bind time.
            binding.continueButton.setOnClickListener {
                StoryAnalytics.reportRelativeStoryClick(currentItem, nextItem)
                callback?.onContinueClick(nextItem)
            }
        } else {
            binding.continueButton.visibility = View.GONE
        }
    }

    private fun bindRecommendStories(currentItem: StoryComposite, recommendStoryModels: List<StoryComposite>?, colorTheme: ColorTheme) {
        // A null or empty list hides the whole recommend section.
        if (!recommendStoryModels.isNullOrEmpty()) {
            // The reset runs only when the theme differs from the adapter's current styleConfig,
            // so binds with an unchanged theme skip it.
            val isThemeChanged: Boolean = colorTheme != recommendAdapter.styleConfig
            if (isThemeChanged) {
                recommendAdapter.styleConfig = colorTheme
                ViewUtils2.clearRecycler(binding.recyclerView)
            }
            binding.recommendLayout.visibility = View.VISIBLE
            // The track label embeds the current collection's uuid, so it is rebuilt on each bind.
            recommendAdapter.setTrackInfo(ParamsBuilder("故事页_${currentItem.collection.uuid}_热门推荐"))
            recommendAdapter.replaceItems(recommendStoryModels)
        } else {
            binding.recommendLayout.visibility = View.GONE
        }
    }

    fun bindFooterBar(currentItem: StoryComposite, callback: AdapterCallback?) {
        // This uses the same last-chapter and isToBeContinued test as the continue button, but
        // without the same-collection check.
        val isLatestChapter: Boolean = currentItem.collection.storyCount == currentItem.story.index + 1
        val isLocalChapter: Boolean = currentItem.collection.isToBeContinued

        // The footer needs the isFooterBarNormal flag passed at construction. Without it, or on a
        // finished last chapter, the favorite button is hidden.
        if (isFooterBarNormal && (!isLatestChapter || isLocalChapter)) {
            // When the button is shown, it appears only while the collection is not yet
            // subscribed.
            binding.favoriteButton.visibility = if (currentItem.collection.isSubscribed) View.GONE else View.VISIBLE
            binding.favoriteButton.setOnClickListener {
                // Logged-out users are sent to login, and nothing is reported or toggled.
                if (AuthStore.instance.isLogin.not()) {
                    callback?.onLoginRequired()
                    return@setOnClickListener
                }

                // The requested state is the negation of isSubscribed read at click time from the
                // item captured at bind.
                StoryAnalytics.reportStorySubscribeClick(currentItem.collection.uuid, "作品底部", currentItem.collection.isSubscribed.not())
                callback?.onFavoriteClick(currentItem.collection.isSubscribed.not())
            }
        } else {
            binding.favoriteButton.visibility = View.GONE
        }
    }

    private fun bindColorTheme(colorTheme: ColorTheme) {
        val context = binding.root.context
        val foregroundColor = StoryResource2.BubbleColorResolver.getTextColor(context, colorTheme)
        val borderColor = StoryResource2.BubbleColorResolver.getInvertedColor(colorTheme)
        // The border color is applied with alpha 12 out of 255, which gives a faint tinted fill
        // behind the foreground color.
        binding.favoriteButton.setThemeWithFill(foregroundColor, ColorUtils.setAlphaComponent(borderColor, 12))
        // The button state is refreshed after its theme colors change.
        binding.favoriteButton.refreshState()

        // The recommend title uses the window on-color with a one-pixel overlay shadow, the same
        // styling the dialog name labels use.
        binding.recommendTitleView.let {
            it.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(it.context, colorTheme))
            it.setShadowLayer(1f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(it.context, colorTheme))
        }
    }

    companion object {
        fun create(parent: ViewGroup, isFooterBarNormal: Boolean): Story2RelativeStoryViewHolder {
            val binding = ItemDialogRelativeStoryBinding.inflate(LayoutInflater.from(parent.context), parent)
            return Story2RelativeStoryViewHolder(binding, isFooterBarNormal)
        }
    }
}

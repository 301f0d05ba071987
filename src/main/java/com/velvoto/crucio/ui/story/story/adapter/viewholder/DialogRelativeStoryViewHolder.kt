/*
 * Renders the footer row shown after a story: a next-story button, a list of recommended stories
 * and a subscribe button, each shown or hidden from the current StoryItem. bind first sets the
 * recommend adapter's listeners, then runs the three section binders and finally the theme colors.
 * The section binders are public, so one section can be refreshed alone. All clicks go through
 * companion functions to the StoryActionListener, and a null listener turns them into no-ops apart
 * from tracking. isFooterBarNormal is fixed when the holder is created and only affects the
 * subscribe button.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import analytics2.StoryTrack
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDialogRelativeStoryBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.story.story.adapter.DialogFooterRecommendStoryAdapter
import com.velvoto.crucio.ui.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.story.story.tools.StoryTheme
import app.discuss.StoryItem
import li.etc.skycommons.view.ViewUtil2
import ui.story.StoryActionListener

class DialogRelativeStoryViewHolder constructor(
    private val binding: ItemDialogRelativeStoryBinding,
    private val isFooterBarNormal: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The lazy uses no synchronization. Because init reads recommendAdapter, the adapter is
     * created and attached in the constructor, and every later bind reuses that same instance.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { createRecommendAdapter() }
    val recommendAdapter: DialogFooterRecommendStoryAdapter by adapterLazy

    init {
        binding.recyclerView.layoutManager = LinearLayoutManagerFixed(itemView.context)
        binding.recyclerView.adapter = recommendAdapter
    }

    fun bind(
        nextStoryComposite: StoryItem?,
        recommendStoryModels: List<StoryItem>?,
        currentStoryComposite: StoryItem,
        adapterCallback: StoryActionListener?,
        colorTheme: StoryTheme
    ) {
        // The adapter's listeners are set again on each bind so they capture the current
        // adapterCallback instead of the one from the first bind.
        recommendAdapter.setOnItemClickListener { storyComposite: StoryItem, s: String? ->
            onRecommendStoryClick(adapterCallback, storyComposite, s)
        }

        recommendAdapter.setOnMoreClickListener { onRecommendMoreClick(adapterCallback) }

        bindNextStory(nextStoryComposite, currentStoryComposite, adapterCallback)
        bindRecommendStories(currentStoryComposite, recommendStoryModels, colorTheme)
        bindSubscribeButton(currentStoryComposite, adapterCallback)
        applyColorTheme(colorTheme)
    }

    fun bindNextStory(
        nextStoryComposite: StoryItem?,
        currentStoryComposite: StoryItem,
        adapterCallback: StoryActionListener?
    ) {
        // A chapter counts as last only when its sequence is one past the work's sequenceCount.
        // For example, sequenceCount 10 and sequence 11 gives true, while sequence 10 gives false.
        val isLast = currentStoryComposite.collection.sequence == currentStoryComposite.work.sequenceCount + 1

        val hasOwnedChapter = currentStoryComposite.collection.isOwned
        // With no next story the left side is null, so the comparison is false whenever the
        // current chapter uuid is set.
        val isCurrentChapter = nextStoryComposite?.collection?.uuid == currentStoryComposite.collection.uuid

        // && binds tighter than ||, so the button is hidden either when the chapter is last, not
        // owned and not the next story's chapter, or when there is no next story at all. In the
        // else branch Kotlin smart-casts nextStoryComposite to non-null.
        if (isLast && !hasOwnedChapter && !isCurrentChapter || nextStoryComposite == null) {
            binding.appButton.visibility = View.GONE
        } else {
            binding.appButton.visibility = View.VISIBLE
            // The next story's chapterLabel is formatted into the button text through a string
            // resource.
            binding.appButton.text = App.getContext().getString(R.string.story_router_next_story, nextStoryComposite.chapterLabel)
            binding.appButton.setOnClickListener {
                onNextStoryClick(currentStoryComposite, nextStoryComposite, adapterCallback, it)
            }
        }
    }

    fun bindRecommendStories(
        currentStoryComposite: StoryItem,
        recommendStoryModels: List<StoryItem>?,
        colorTheme: StoryTheme
    ) {
        // A null or empty list hides the whole contentLayout and leaves the adapter's previous
        // items in place.
        if (!recommendStoryModels.isNullOrEmpty()) {
            // The recycled views are cleared only when applyColorTheme returns true, and this
            // happens before the new items are set.
            if (recommendAdapter.applyColorTheme(colorTheme)) {
                ViewUtil2.clearRecycledViews(binding.recyclerView)
            }
            binding.contentLayout.visibility = View.VISIBLE
            // The tracking label combines a fixed prefix and suffix with the current collection
            // uuid, so every chapter gets its own label.
            recommendAdapter.setupTrackData(
                TrackData("故事页_" + currentStoryComposite.collection.uuid + "_热门推荐"),
                isCollectLog = true
            )
            recommendAdapter.replaceItems(recommendStoryModels)
        } else {
            binding.contentLayout.visibility = View.GONE
        }
    }

    fun bindSubscribeButton(currentStoryComposite: StoryItem, adapterCallback: StoryActionListener?) {
        val isLast = currentStoryComposite.collection.sequence == currentStoryComposite.work.sequenceCount + 1

        val hasOwnedChapter = currentStoryComposite.collection.isOwned
        // The button is hidden for a non-normal footer bar, or for a last chapter that is not
        // owned. The same isLast test as bindNextStory is used.
        if (!isFooterBarNormal || isLast && !hasOwnedChapter) {
            binding.subscribeView.visibility = View.GONE
        } else {
            // Otherwise it is visible only while unsubscribed. The listener is still attached when
            // the view is GONE for a subscribed chapter.
            binding.subscribeView.visibility = if (currentStoryComposite.collection.isSubscribed) View.GONE else View.VISIBLE
            binding.subscribeView.setOnClickListener { v: View ->
                onSubscribeClick(adapterCallback, currentStoryComposite, v)
            }
        }
    }

    private fun applyColorTheme(colorTheme: StoryTheme) {
        val actionColor = StoryResource2.ActionColorResolver.getActionColor(binding.root.context, colorTheme)
        val contrastColor = StoryResource2.ActionColorResolver.getActionContrastColor(colorTheme)
        // Alpha 12 of 255 gives the ripple about 5% opacity.
        val rippleColor = ColorUtils.setAlphaComponent(contrastColor, 12)
        binding.subscribeView.changeBackgroundColorInt(actionColor, rippleColor = rippleColor).applyState()

        val color = StoryResource2.DividerColorResolver.getDividerAltColor(binding.textView.context, colorTheme)
        val shadowLayerColor = StoryResource2.DividerColorResolver.getDividerFallbackColor(binding.textView.context, colorTheme)
        binding.textView.setTextColor(color)
        binding.textView.setShadowLayer(1f, 0f, 0f, shadowLayerColor)
    }

    companion object {
        /**
         * The view is inflated with attachToRoot false because RecyclerView attaches holder views
         * itself.
         */
        fun create(viewGroup: ViewGroup, isFooterBarNormal: Boolean): DialogRelativeStoryViewHolder {
            val binding = ItemDialogRelativeStoryBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return DialogRelativeStoryViewHolder(binding, isFooterBarNormal)
        }

        fun createRecommendAdapter(): DialogFooterRecommendStoryAdapter = DialogFooterRecommendStoryAdapter()

        private fun onRecommendStoryClick(adapterCallback: StoryActionListener?, storyComposite: StoryItem, s: String?) {
            adapterCallback?.onRelativeStoryClick(storyComposite, s)
        }

        private fun onRecommendMoreClick(adapterCallback: StoryActionListener?) {
            // A tap on "more" in the recommendations is forwarded as onRetry.
            adapterCallback?.onRetry()
        }

        private fun onNextStoryClick(
            currentStoryComposite: StoryItem,
            nextStoryComposite: StoryItem,
            adapterCallback: StoryActionListener?,
            v: View?
        ) {
            // Tracking is sent before navigation, even when adapterCallback is null.
            StoryTrack.trackRelativeStoryClick(currentStoryComposite, nextStoryComposite)
            adapterCallback?.onStoryClick(nextStoryComposite)
        }

        private fun onSubscribeClick(adapterCallback: StoryActionListener?, storyComposite: StoryItem, v: View?) {
            // A logged-out user triggers only onStoryLoaded, with no tracking and no subscription
            // change.
            if (!AuthStore.getInstance().isLogin()) {
                adapterCallback?.onStoryLoaded()
            } else {
                val chapter = storyComposite.collection
                // Both the tracking call and the callback receive the toggled state, so the
                // subscription is reported as its new value, not its current one.
                StoryTrack.trackSubscribeClick(chapter.uuid, !chapter.isSubscribed, "作品底部")
                adapterCallback?.onSubscribePreferenceChanged(!storyComposite.collection.isSubscribed)
            }
        }
    }
}

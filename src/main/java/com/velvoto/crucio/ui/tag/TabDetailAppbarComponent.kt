/*
 * Drives the collapsing header of a tag detail screen: it fills the title, follower subtitle,
 * follow button, icon and a horizontal row of similar tags from a tag response, and animates them
 * as the app bar collapses. bindView must run first, because it attaches the tag adapter to the
 * row and registers the offset listener on the AppBarLayout root. bindResponse can then fill the
 * views. The icon's visibility, set in bindResponse, decides which horizontal offsets the scroll
 * handler and resetTitleLayout use. Taps on similar tags and follow taps from logged-out users go
 * out through TabDetailCallback.
 */
package com.velvoto.crucio.ui.tag

import account.AuthStore
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryFeedAppBarBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.story.adapter.StoryTagAdapter
import unnamed.DimenUtils
import model.TagDetailResponse
import kotlin.LazyThreadSafetyMode
import kotlin.math.max
import kotlin.math.min
import unnamed.CountFormatter

class TabDetailAppbarComponent(private val callback: TabDetailCallback): BaseContract.ComponentBinding<IncludeStoryFeedAppBarBinding>() {
    /**
     * Built on first access, which is setupRecyclerView, so the same instance later receives the
     * tags in bindResponse. NONE means the lazy init is unsynchronized.
     */
    private val tagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        StoryTagAdapter().apply {
            setClickListener { tagName -> callback.itemTagClickListener(tagName) }
        }
    }
    /**
     * Subtracted from the app bar height to find the scroll offset where the title animation ends.
     */
    private val toolbarHeight: Int = DimenUtils.dpToPx(44)
    /**
     * The similar-tags row is fully transparent once the bar has scrolled this far.
     */
    private val fadeDistance: Int = DimenUtils.dpToPx(10)

    /**
     * Kept in a field so one listener instance is registered in bindView.
     */
    private val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        handleOffsetChanged(appBarLayout, verticalOffset)
    }

    // Moves and shrinks the title, subtitle and icon toward the toolbar while the app bar collapses
    private fun handleOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Offset callbacks can arrive while no binding is held, and reading viewBinding then must
        // be avoided.
        if (!isBinding()) {
            return
        }

        // verticalOffset is 0 when expanded and grows negative while collapsing, so its absolute
        // value is the pixels scrolled.
        val scrollOffset = Math.abs(verticalOffset)
        val navigationView = appBarLayout.paddingTop
        val viewHeight = appBarLayout.height
        // At density 1, a height of 300 with top padding 24 gives an end offset of 300-44-24 = 232
        // and a start offset of 232-60 = 172.
        val titleEndOffset = viewHeight - toolbarHeight - navigationView
        val titleStartOffset = titleEndOffset - DimenUtils.dpToPx(60)

        when {
            // The bar is too short for the 60dp animation window, so nothing moves and the row
            // fade below is skipped too.
            titleStartOffset < 0 -> {
                return
            }
            scrollOffset <= 0 -> {
                resetTitleLayout()
            }
            // Translating down by the scrolled amount cancels the bar's upward movement, so the
            // views stay still on screen until the animation window starts.
            scrollOffset <= titleStartOffset -> {
                viewBinding.titleView.translationY = scrollOffset.toFloat()
                viewBinding.subtitleView.translationY = scrollOffset.toFloat()
                viewBinding.followButton.translationY = scrollOffset.toFloat()
                viewBinding.toolbarImageView.translationY = scrollOffset.toFloat()
            }
            scrollOffset in titleStartOffset..titleEndOffset -> {
                // Runs from 0 to 1 across the window. With the numbers above, an offset of 202
                // gives (202-172)/60 = 0.5, so the title scales to 0.86.
                val scrollPercent = (scrollOffset - titleStartOffset).toFloat() / (titleEndOffset - titleStartOffset)
                val titleTextWidth = viewBinding.titleView.paint.measureText(viewBinding.titleView.text, 0, viewBinding.titleView.text.length)
                viewBinding.titleView.translationY = scrollOffset - DimenUtils.dpToPx(54) * scrollPercent
                viewBinding.titleView.scaleX = 1f - scrollPercent * 0.28f
                viewBinding.titleView.scaleY = 1f - scrollPercent * 0.28f
                viewBinding.titleView.translationX = when {
                    // Scaling shrinks the view about its centre, moving its left edge right by
                    // (width - scale*width)/2. Subtracting that amount keeps the edge anchored.
                    // The text then slides 12dp left when the icon is shown, or 24dp right when it
                    // is not.
                    viewBinding.toolbarImageView.isVisible -> -((titleTextWidth - viewBinding.titleView.scaleX * titleTextWidth) / 2 + DimenUtils.dpToPx(12)) * scrollPercent
                    else -> (DimenUtils.dpToPx(24) - (titleTextWidth - viewBinding.titleView.scaleX * titleTextWidth) / 2) * scrollPercent
                }
                val followersWidth = viewBinding.subtitleView.paint.measureText(viewBinding.subtitleView.text, 0, viewBinding.subtitleView.text.length)
                viewBinding.subtitleView.translationY = scrollOffset - DimenUtils.dpToPx(62) * scrollPercent
                viewBinding.subtitleView.scaleX = 1f - scrollPercent * 0.17f
                viewBinding.subtitleView.scaleY = 1f - scrollPercent * 0.17f
                viewBinding.subtitleView.translationX = when {
                    viewBinding.toolbarImageView.isVisible -> -((followersWidth - viewBinding.subtitleView.scaleX * followersWidth) / 2 + DimenUtils.dpToPx(12)) * scrollPercent
                    else -> (DimenUtils.dpToPx(24) - (followersWidth - viewBinding.subtitleView.scaleX * followersWidth) / 2) * scrollPercent
                }
                viewBinding.followButton.translationY = scrollOffset - DimenUtils.dpToPx(57) * scrollPercent
                // A hidden icon keeps whatever transforms it already has.
                if (viewBinding.toolbarImageView.isVisible) {
                    viewBinding.toolbarImageView.translationX = DimenUtils.dpToPx(6) * scrollPercent
                    viewBinding.toolbarImageView.translationY = scrollOffset - DimenUtils.dpToPx(57) * scrollPercent
                    viewBinding.toolbarImageView.scaleX = 1f - scrollPercent * 0.39f
                    viewBinding.toolbarImageView.scaleY = 1f - scrollPercent * 0.39f
                }
            }
            else -> {
                resetTitleLayout()
            }
        }

        // Clamped to 0..1. An offset of 5 with a fade distance of 10 gives alpha 0.5.
        viewBinding.recyclerView.alpha = min(max(1.0f - scrollOffset.toFloat() / fadeDistance, 0f), 1f)
    }

    /**
     * Logged-in users toggle the button's follow state directly. Everyone else is sent to the
     * callback's landing action.
     */
    private fun onFollowClick(view: View?) {
        if (AuthStore.getInstance().isLoggedIn) {
            viewBinding.followButton.toggleFollowState()
        } else {
            callback.landingClickListener()
        }
    }

    fun bindResponse(response: TagDetailResponse) {
        viewBinding.titleView.text = response.currentTagName
        viewBinding.followButton.visibility = View.VISIBLE
        viewBinding.followButton.bindTag(response.currentTagName, response.isSubscribed)
        // Both counts are shortened by CountFormatter before being inserted into the string
        // resource.
        viewBinding.subtitleView.text = App.getContext().getString(R.string.story_tag_recommend_text,
            CountFormatter.format(response.collectionAuthorCount),
            CountFormatter.format(response.momentCount)
        )

        // The row is hidden when the list is null or empty, so the adapter keeps its earlier tags.
        if (response.similarTagNames.isNullOrEmpty()) {
            viewBinding.recyclerView.isGone = true
        } else {
            viewBinding.recyclerView.isVisible = true
            tagAdapter.updateTags(response.similarTagNames)
        }

        // This visibility changes the later layout: the title x becomes 90dp instead of 20dp, and
        // the icon branch of the scroll animation applies.
        if (response.iconUrl.isNullOrEmpty()) {
            viewBinding.toolbarImageView.isGone = true
        } else {
            viewBinding.toolbarImageView.isVisible = true
            viewBinding.toolbarImageView.setImageURI(response.iconUrl)
        }

        // Each call replaces the previous listener, so binding a response again does not stack
        // handlers.
        viewBinding.followButton.setOnClickListener {
            onFollowClick(it)
        }
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            isHorizontalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = tagAdapter
        }
    }

    override fun bindView(viewBinding: IncludeStoryFeedAppBarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)

        setupRecyclerView()
        // The root of this binding is the AppBarLayout whose offsets drive handleOffsetChanged.
        viewBinding.root.addOnOffsetChangedListener(offsetChangedListener)
    }

    /**
     * Sets absolute x and y positions rather than translations, and restores scale to 1. It is
     * used when the bar is at rest and when the offset falls outside the animation window.
     */
    private fun resetTitleLayout() {
        viewBinding.titleView.run {
            x = if (viewBinding.toolbarImageView.isVisible) DimenUtils.dpToPx(90).toFloat() else DimenUtils.dpToPx(20).toFloat()
            y = DimenUtils.dpToPx(56).toFloat()
            scaleX = 1F
            scaleY = 1F
        }
        viewBinding.toolbarImageView.run {
            y = DimenUtils.dpToPx(50).toFloat()
            scaleX = 1F
            scaleY = 1F
        }
        viewBinding.subtitleView.run {
            x = if (viewBinding.toolbarImageView.isVisible) DimenUtils.dpToPx(90).toFloat() else DimenUtils.dpToPx(20).toFloat()
            y = DimenUtils.dpToPx(88).toFloat()
            scaleX = 1F
            scaleY = 1F
        }
        viewBinding.followButton.y = DimenUtils.dpToPx(65).toFloat()
    }

    /**
     * Implemented by the host. The tag listener receives the tapped tag name.
     */
    interface TabDetailCallback {
        val landingClickListener: () -> Unit
        val itemTagClickListener: (String) -> Unit
    }
}

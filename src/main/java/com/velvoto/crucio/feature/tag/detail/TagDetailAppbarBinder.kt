package com.velvoto.crucio.feature.tag.detail

import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.databinding.IncludeStoryFeedAppBarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story.story.adapter.StoryTagAdapter
import unnamed.BindingConsumer
import unnamed.DimenUtils.dp
import unnamed.DispatchingThunk
import unnamed.StoryFeedTagInfoResponse
import unnamed.TagDetailContract

/**
 * Drives the tag detail header and app bar colours from the app bar's collapse offset.
 */
class TagDetailAppbarBinder(private val tagDetailProvider: TagDetailContract) : BaseBinder<IncludeStoryFeedAppBarBinding>() {
    /** The loaded tag info for the header, kept in the fragment's contract (TagDetailFragment.ViewModelFactoryHolder) and bound to the app bar (BindingConsumer 17). */
    fun bind(response: StoryFeedTagInfoResponse) {
        (tagDetailProvider as? TagDetailFragment.ViewModelFactoryHolder)?.tagInfo = response
        binding?.let { BindingConsumer(response, this, 17)(it) }
    }

    /** The contract this binder was built with (TagDetailAppbarInvoker 1 hands a similar-tag tap to it). */
    val callback: TagDetailContract get() = tagDetailProvider

    private val header: TagDetailAppbar by lazy(LazyThreadSafetyMode.NONE) {
        TagDetailAppbar(
            hasTagInfo = { tagDetailProvider.getTagInfo() != null }
        )
    }

    /** The similar-tag row's adapter, made once by its thunk (DispatchingThunk 19: tag taps come back as TagDetailAppbarInvoker 1); BindingConsumer 17 fills it. */
    val tagAdapter: StoryTagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DispatchingThunk(this, 19).invoke() as StoryTagAdapter
    }

    @JvmField val toolbarHeight = dp(44)
    @JvmField val offsetMargin = dp(10)
    private var scrollOffset = 0

    /** The app bar's last offset as the app bar listener (ToolbarOffsetListener 14) stores it; the header rebind (BindingConsumer 17) re-applies it. */
    var verticalOffset = 0

    /**
     * Skips repeated callbacks for an unchanged offset, so colour and header updates run once per
     * distinct offset.
     */
    val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        if (scrollOffset != verticalOffset) {
            scrollOffset = verticalOffset

            tagDetailProvider.setAppbarColors(verticalOffset, appBarLayout.totalScrollRange)

            // Header position needs the toolbar height and margin as well as the full scroll range
            // to place itself.
            header.setOffset(verticalOffset, toolbarHeight, offsetMargin, appBarLayout.totalScrollRange)
        }
    }

    override fun onBound() {
        val binding = binding ?: return

        binding.clHeader.setContent {
            header(tagDetailProvider)
        }
        binding.similarTagsView.adapter = tagAdapter

        binding.appBarLayout.addOnOffsetChangedListener(offsetChangedListener)
    }

    override fun onUnbound() {
        val binding = binding ?: return

        // Removes the listener added in onBind so the app bar stops calling into this binder after
        // unbind.
        binding.appBarLayout.removeOnOffsetChangedListener(offsetChangedListener)
    }
}

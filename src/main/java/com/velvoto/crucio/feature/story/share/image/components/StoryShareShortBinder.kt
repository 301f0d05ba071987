package com.velvoto.crucio.feature.story.share.image.components

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryShareShortBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story.share.image.adapter.StoryShareAdapter as StoryShareShortAdapter

import unnamed.DimenUtils

class StoryShareShortBinder : BaseBinder<IncludeStoryShareShortBinding>() {
    /**
     * The adapter is created on first access and is not guarded for cross-thread use.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        StoryShareShortAdapter()
    }
    /**
     * Text size is converted from 45dp to pixels once, when the binder is constructed.
     */
    val textSize = DimenUtils.dpToPx(45)

    /** The width the collection cover is requested at (the tiny creator-avatar size, as the ui short share card uses). */
    val coverWidth = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.comment_creator_avatar_size_tiny)

    override fun onBound() {
        binding?.let {
            it.recyclerView.adapter = adapter
        }
    }
}

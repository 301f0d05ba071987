/*
 * Shows a story's like count and like state in the toolbar, animating the like only when asked to
 * and the story is liked.
 */
package com.velvoto.crucio.feature.ai_quest.reader.component

import android.view.View
import com.velvoto.crucio.databinding.IncludeZalreViaReaderToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.NumberFormatter
import unnamed.ToolbarCallback
import unnamed.XStoryBean

class ZalreViaReaderToolbarComponent(
    val toolbarCallback: ToolbarCallback,
) : BaseContract.ComponentBinding<IncludeZalreViaReaderToolbarBinding>() {

    fun bindStatus(newStory: XStoryBean?, animate: Boolean) {
        val isLiked = newStory?.likeStatus == 1
        // A null story counts as not liked and passes -1 as the count; the count view hides when
        // the formatted text is empty.
        val likeCount = NumberFormatter.formatPositive(newStory?.likeCount ?: -1)
        binding.likeCountView.text = likeCount
        binding.likeCountView.isActivated = isLiked
        binding.likeCountView.visibility = if (likeCount.isEmpty()) View.GONE else View.VISIBLE
        if (animate && isLiked) {
            binding.likeView.playLikeAnimation()
        } else {
            binding.likeView.updateLikeState(isLiked)
        }
    }
}

/*
 * Shows the story's like state in the reader toolbar. It sets the like count text and its
 * activated look, then updates the like icon with or without animation.
 */
package com.velvoto.crucio.feature.ai_if.reader.component

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeAiifReaderToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.NumberFormatter
import unnamed.ToolbarCallback
import unnamed.XStoryBean

class AIIFReaderToolbarComponent(
    val callback: ToolbarCallback,
) : ComponentBinding<IncludeAiifReaderToolbarBinding>() {

    fun bindPaymentState(story: XStoryBean?, needAnimation: Boolean) {
        val activated = story?.likeStatus == 1
        // A null story or count is passed as -1. The count view is hidden whenever the formatter
        // returns empty text.
        val likeCount = NumberFormatter.formatPositive(story?.likeCount ?: -1)
        binding.likeCountView.apply {
            text = likeCount
            isActivated = activated
            isVisible = likeCount.isNotEmpty()
        }
        // The animation plays only for a liked story when the caller asks for it. Every other case
        // sets the icon state directly, including unliking.
        if (needAnimation && activated) {
            binding.likeView.playLikeAnimation()
        } else {
            binding.likeView.updateLikeState(activated)
        }
    }
}

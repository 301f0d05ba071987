/*
 * Refreshes the reader toolbar's like button and like count from an AiCharacter.
 */
package com.velvoto.crucio.feature.ai_game.reader.component

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeAiGameReaderToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.AiCharacter
import unnamed.NumberFormatter
import unnamed.ToolbarCallback

class AiGameReaderToolbarComponent(val callback: ToolbarCallback) : BaseContract.ComponentBinding<IncludeAiGameReaderToolbarBinding>() {
    fun updateState(character: AiCharacter, showAnimation: Boolean) {
        // A null isLiked counts as not liked, and the count view is hidden whenever the formatter
        // returns an empty string.
        val isLiked = character.isLiked ?: false
        val likeCount = NumberFormatter.formatPositive(character.likeCount)

        binding.likeCountView.text = likeCount
        binding.likeCountView.isActivated = isLiked
        binding.likeCountView.isVisible = likeCount.isNotEmpty()

        // The animation plays only when it is requested and the character is liked; any other
        // case, including unliking, sets the static state.
        if (showAnimation && isLiked) {
            binding.likeView.playLikeAnimation()
        } else {
            binding.likeView.setLiked(isLiked)
        }
    }
}

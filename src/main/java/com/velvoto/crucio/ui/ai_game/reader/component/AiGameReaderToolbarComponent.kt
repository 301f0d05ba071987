/*
 * Shows the toolbar at the top of the AI game reader: the character name, the current user's name,
 * the like state and count, and the buttons that go to the listener. bindHeader reads the
 * character and user from the repository and then calls updateCharacter without animation.
 * updateCharacter can be called again later with animated set to true to refresh the like state.
 * bindView sets a dark top gradient and the click handlers. applySystemInset moves the content
 * below the top system inset.
 */
package com.velvoto.crucio.ui.ai_game.reader.component

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeAiGameReaderToolbarBinding
import com.velvoto.crucio.ui.ai_game.repository.AiGameDataRepository
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.NumberFormatter
import unnamed.AiCharacter

class AiGameReaderToolbarComponent(
    private val callback: AiGameReaderToolbarListener,
) : BaseContract.ComponentBinding<IncludeAiGameReaderToolbarBinding>() {

    fun bindHeader(repository: AiGameDataRepository) {
        val aiCharacter = repository.getAiCharacter()
        getBinding().nameView.text = aiCharacter.name
        // A missing current user gives a null subtitle, so the view shows nothing.
        getBinding().subtitleView.text = repository.getCurrentUser()?.name

        updateCharacter(aiCharacter, false)
    }

    fun updateCharacter(aiCharacter: AiCharacter, animated: Boolean) {
        // A null liked flag counts as not liked, and a null count is formatted as 0.
        val liked = aiCharacter.liked ?: false
        val count = NumberFormatter.formatCount(aiCharacter.likeCount ?: 0L)
        getBinding().likeCountView.apply {
            text = count
            isActivated = liked
            // The count is hidden whenever the formatter returns an empty string.
            visibility = if (count.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // The animation plays only when animated is true and the character is liked. Unliking or a
        // non-animated refresh just sets the state directly.
        if (animated && liked) {
            getBinding().likeView.playLikeAnimation()
        } else {
            getBinding().likeView.setLiked(liked)
        }
    }

    override fun bindView(binding: IncludeAiGameReaderToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // The gradient fades from black at alpha 204 of 255 (80%) at the top to transparent at the
        // bottom.
        binding.backgroundView.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(ColorUtils.setAlphaComponent(Color.BLACK, 204), Color.TRANSPARENT))
        binding.backView.setOnClickListener { callback.onBack() }
        binding.menuView.setOnClickListener { callback.onMenu() }
        binding.characterView.setOnClickListener { callback.onCharacter() }
        // Taps on the like view are delivered through onRetry.
        binding.likeView.setOnClickListener { callback.onRetry() }
        binding.avatarView.setOnClickListener { callback.onAvatar(it) }
    }

    fun applySystemInset(systemInset: Insets) {
        // The guideline starts at the top inset. For example, a 24 px inset places the toolbar
        // content 24 px down.
        getBinding().topGuideline.setGuidelineBegin(systemInset.top)
    }

    interface AiGameReaderToolbarListener {
        fun onBack()

        fun onMenu()

        fun onCharacter()

        fun onRetry()

        fun onAvatar(anchorView: View)
    }
}

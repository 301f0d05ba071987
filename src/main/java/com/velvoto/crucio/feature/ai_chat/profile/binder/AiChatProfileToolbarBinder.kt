/*
 * Binds the profile toolbar. Its close, back and more taps go to a ToolbarCallback, and the owner
 * pushes system insets, a tint color, the character and a fade value through the update methods.
 * initViews must run before any taps are reported.
 */
package com.velvoto.crucio.feature.ai_chat.profile.binder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.velvoto.crucio.databinding.IncludeAiChatProfileToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.AiCharacter

class AiChatProfileToolbarBinder(
    private val callback: ToolbarCallback
) : BaseBinder<IncludeAiChatProfileToolbarBinding>() {
    override fun initViews() = withBinding {
        bindClicks()
    }

    fun updateInsets(systemInset: Insets) = withBinding {
        applyInsets(systemInset)
    }

    fun updateBackgroundColor(color: Int) = withBinding {
        applyBackgroundColor(color)
    }

    fun updateCharacter(character: AiCharacter) = withBinding {
        bindCharacter(character)
    }

    fun updateAlpha(percentage: Float) = withBinding {
        applyAlpha(percentage)
    }

    private fun onCloseClick(view: View) {
        callback.onClose()
    }

    private fun onBackClick(view: View) {
        callback.onBack()
    }

    /**
     * The tapped view itself is passed to onMore.
     */
    private fun onMoreClick(view: View) {
        callback.onMore(view)
    }

    private fun IncludeAiChatProfileToolbarBinding.applyInsets(insets: Insets) {
        // Only the left, top and right padding follow the insets, and the bottom padding is left
        // unchanged.
        root.updatePadding(left = insets.left, top = insets.top, right = insets.right)
    }

    private fun IncludeAiChatProfileToolbarBinding.bindClicks() {
        b.setOnClickListener(::onCloseClick)
        c.setOnClickListener(::onBackClick)
        d.setOnClickListener(::onMoreClick)
    }

    private fun IncludeAiChatProfileToolbarBinding.applyAlpha(percentage: Float) {
        // The value is used as e's alpha without changes, so 0.5 makes e half transparent.
        e.alpha = percentage
    }

    private fun IncludeAiChatProfileToolbarBinding.applyBackgroundColor(color: Int) {
        // The three stops are spaced evenly. The top half stays at alpha 0x7F (127 of 255, about
        // half opacity) of the given color, and the lower half fades to fully transparent.
        root.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ColorUtils.setAlphaComponent(color, 0x7F),
                ColorUtils.setAlphaComponent(color, 0x7F),
                Color.TRANSPARENT
            )
        )
    }

    private fun IncludeAiChatProfileToolbarBinding.bindCharacter(character: AiCharacter) {
        e.text = character.name
        c.isVisible = character.isBackVisible
        // Any visibility value other than exactly "private" shows d.
        d.isVisible = character.visibility != "private"
    }

    interface ToolbarCallback {
        fun onClose()

        fun onBack()

        fun onMore(targetView: View)
    }
}

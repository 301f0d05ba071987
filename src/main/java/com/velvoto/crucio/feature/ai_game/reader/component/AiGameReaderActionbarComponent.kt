/*
 * Drives the reader's action bar: it switches the auto-read control between an idle label and an
 * active label that shows the current speed next to a spinning indicator, and it shows or hides
 * the mission strip. The spinner starts in setAutoReading and is cleared both when auto-reading
 * stops and in onDestroyView, so it does not outlive the view. setTitle keeps the last shown title
 * in currentText, so a repeated call with the same title does not reset the text view's selection
 * and focus.
 */
package com.velvoto.crucio.feature.ai_game.reader.component

import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.IncludeAiGameReaderActionbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.story.story.tools.AutoReadProcessor
import unnamed.ComponentClickListener
import unnamed.ActionbarCallback

class AiGameReaderActionbarComponent(val callback: ActionbarCallback) : BaseContract.ComponentBinding<IncludeAiGameReaderActionbarBinding>() {
    /**
     * Last title applied to missionTextView, or null while the mission strip is hidden; setTitle
     * compares against it to skip redundant updates.
     */
    var currentText: String? = null

    override fun onDestroyView() {
        binding.autoReadProgressView.clearAnimation()
    }

    fun setAutoReading(isAutoReading: Boolean) {
        if (!isAutoReading) {
            // The rotation repeats forever, so it is cleared explicitly rather than relying on
            // hiding the view.
            binding.autoReadProgressView.clearAnimation()
            binding.autoReadTextView.text = "自动"
            binding.autoReadTextView.isEnabled = false
            binding.autoReadProgressView.isVisible = false
            binding.autoReadView.isActivated = false
            return
        }

        // Colour for the speed suffix: the label's default text colour with alpha 0xFF * 60 / 100
        // = 153 after integer division, about 60% opacity.
        val color = ColorUtils.setAlphaComponent(binding.autoReadTextView.textColors.defaultColor, 0xFF * 60 / 100)
        binding.autoReadTextView.text = buildSpannedString {
            append("自动中 ")
            inSpans(RelativeSizeSpan(0.9f), ForegroundColorSpan(color)) {
                // The stored autoReadIndex must be a valid index into SPEEDS, or this lookup
                // throws.
                append("${AutoReadProcessor.SPEEDS[AuthStore.getInstance().autoReadIndex]}x")
            }
        }
        binding.autoReadTextView.isEnabled = true
        binding.autoReadView.isActivated = true
        binding.autoReadProgressView.isVisible = true

        // One full turn around the view's own centre (pivot 0.5, 0.5 relative to itself), once per
        // second at constant speed; each call that turns auto-reading on starts a fresh animation.
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 1000
        rotateAnimation.repeatCount = RotateAnimation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        binding.autoReadProgressView.startAnimation(rotateAnimation)
    }

    fun setTitle(title: String?) {
        if (title.isNullOrEmpty()) {
            // Invisible rather than gone, so the strip keeps its layout space; removing the
            // listener and clearing clickability stops the hidden strip from taking taps.
            binding.missionLayout.isInvisible = true
            binding.missionTextView.isSelected = false
            currentText = null
            binding.missionLayout.setOnClickListener(null)
            binding.missionLayout.isClickable = false
        } else {
            binding.missionLayout.isVisible = true
            // Only a changed title resets the text, selection and focus; the click listener is
            // still reattached on every non-empty call.
            if (currentText != title) {
                currentText = title
                binding.missionTextView.text = title
                binding.missionTextView.isSelected = true
                binding.missionTextView.requestFocus()
            }
            binding.missionLayout.setOnClickListener(ComponentClickListener(this, 0))
        }
    }
}

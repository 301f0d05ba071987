/*
 * Switches the actionbar's auto-read control between an on and an off look. When on, the label
 * gains the current speed from AutoReadProcessor.SPEEDS at the account's autoReadIndex, drawn
 * smaller and faded, and the progress view spins without end. When off, the spin is cleared, the
 * label reset and the progress view hidden. onDestroyView clears the spin so none is left running
 * on the destroyed view.
 */
package com.velvoto.crucio.feature.ai_quest.reader.component

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.IncludeZalreViaReaderActionbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.story.story.tools.AutoReadProcessor
import unnamed.ActionbarCallback

class ZalreViaReaderActionbarComponent(
    val actionCallback: ActionbarCallback,
) : BaseContract.ComponentBinding<IncludeZalreViaReaderActionbarBinding>() {

    override fun onDestroyView() {
        binding.autoReadProgressView.clearAnimation()
    }

    fun setAutoReadState(autoReading: Boolean) {
        if (autoReading) {
            val color = binding.autoReadTextView.textColors.defaultColor
            // An alpha of 153 out of 255 is 60% opacity of the label's default color.
            val alphaColor = ColorUtils.setAlphaComponent(color, 153)
            binding.autoReadTextView.text = SpannableStringBuilder("自动中 ").apply {
                val spans = arrayOf<Any>(
                    RelativeSizeSpan(0.9F),
                    ForegroundColorSpan(alphaColor)
                )
                // start is the prefix length, 4 chars, so the spans cover only the appended speed.
                val start = length
                // autoReadIndex must be a valid index into SPEEDS.
                append("${AutoReadProcessor.SPEEDS[AuthStore.account.autoReadIndex]}x")
                spans.forEach { setSpan(it, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
            }
            binding.autoReadTextView.isEnabled = true
            binding.autoReadView.isActivated = true
            binding.autoReadProgressView.apply {
                visibility = View.VISIBLE
                // One full turn per 1000 ms about the view's centre, linear and repeated
                // indefinitely.
                startAnimation(RotateAnimation(
                    0F, 360F,
                    Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F
                ).apply {
                    duration = 1000L
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                })
            }
        } else {
            binding.autoReadProgressView.clearAnimation()
            binding.autoReadTextView.text = "自动"
            binding.autoReadTextView.isEnabled = false
            binding.autoReadProgressView.visibility = View.GONE
            binding.autoReadView.isActivated = false
        }
    }
}

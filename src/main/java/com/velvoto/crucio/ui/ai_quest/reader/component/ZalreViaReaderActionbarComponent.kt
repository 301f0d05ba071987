/*
 * Drives the reader's action bar: bindView wires the back view and the auto-read label to the
 * ActionListener and paints the back view with a fixed vertical gradient, while
 * updateAutoReadState switches the auto-read controls between an active and an idle look. When
 * active, the label shows the speed from AutoReadProcessor.SPEEDS at the index stored in
 * AuthStore, and the progress view spins. When idle, the spin is cleared and the view hidden. Both
 * updateAutoReadState and onDestroyView read binding, so bindView has to run first.
 */
package com.velvoto.crucio.ui.ai_quest.reader.component

import android.graphics.drawable.GradientDrawable
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner

import com.velvoto.crucio.databinding.IncludeZalreViaReaderActionbarBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.story.tools.AutoReadProcessor

class ZalreViaReaderActionbarComponent(
    private val callback: ActionListener,
) : BaseContract.ComponentBinding<IncludeZalreViaReaderActionbarBinding>() {

    interface ActionListener {
        fun onBack()
        fun onMenu(anchorView: View)
    }

    override fun onDestroyView() {
        binding.autoReadProgressView.clearAnimation()
        super.onDestroyView()
    }

    fun updateAutoReadState(enable: Boolean) {
        if (enable) {
            // Alpha 153 of 255 dims the label's default color to 60% opacity for the speed suffix.
            val normalTextColor = ColorUtils.setAlphaComponent(binding.autoReadTextView.textColors.defaultColor, 153)
            // Label followed by the current auto-read speed, e.g. "1.5x"
            binding.autoReadTextView.text = buildSpannedString {
                append("自动中 ")
                inSpans(RelativeSizeSpan(0.9f), ForegroundColorSpan(normalTextColor)) {
                    // autoReadSpeedIndex must lie within SPEEDS, otherwise this throws; the
                    // value is shown with an "x" suffix.
                    append(AutoReadProcessor.SPEEDS[AuthStore.instance.autoReadIndex] + "x")
                }
            }
            binding.autoReadTextView.isEnabled = true
            binding.autoReadIconView.isActivated = true
            binding.autoReadProgressView.isVisible = true
            // Pivots at half the view's own width and height, so it spins about its centre, one
            // full turn per 1000 ms, repeated forever at constant speed until clearAnimation.
            binding.autoReadProgressView.startAnimation((RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)).apply {
                duration = 1000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            })
        } else {
            // Clearing before hiding stops the endless rotation started in the enabled branch.
            binding.autoReadProgressView.clearAnimation()
            binding.autoReadTextView.text = "自动"
            binding.autoReadTextView.isEnabled = false
            binding.autoReadProgressView.isVisible = false
            binding.autoReadIconView.isActivated = false
        }
    }

    override fun bindView(binding: IncludeZalreViaReaderActionbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.actionView.setOnClickListener { callback.onBack() }
        binding.autoReadTextView.setOnClickListener { callback.onMenu(it) }
        binding.actionView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(-16580581, -15791560)
        )
    }
}

/*
 * Drives the reader's action bar, which has an auto-read toggle with a spinning progress
 * indicator, a mute button and a history-mode toggle. Clicks on auto-read and mute are only
 * forwarded to the Callback, and their views change only when setAutoReading or refreshAudioMute
 * is called. The history toggle updates its own views through updateReadingMode before notifying
 * the Callback. Every method goes through requireBinding, so calls must fall between bindView and
 * onDestroyView.
 */
package com.velvoto.crucio.ui.ai_if.reader.component

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeAiifReaderActionbarBinding
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

class AIIFReaderActionbarComponent(private val callback: Callback) : ComponentBinding<IncludeAiifReaderActionbarBinding>() {
    override fun onDestroyView() {
        // Runs before super.onDestroyView() so that requireBinding still has a binding while the
        // endless rotation is stopped.
        requireBinding().autoReadProgressView.clearAnimation()
        super.onDestroyView()
    }

    fun refreshAudioMute() {
        // Copies the shared AIIFViewModel.audioMute flag into the button's activated state; it
        // does not read the button's current state.
        requireBinding().audioMuteView.isActivated = AIIFViewModel.audioMute
    }

    fun setAutoReading(enable: Boolean) {
        if (enable) {
            requireBinding().autoReadTextView.text = "自动中"
            requireBinding().autoReadIconView.isActivated = true
            requireBinding().autoReadProgressView.visibility = View.VISIBLE
            // Spins the indicator about its own centre (pivots 0.5, 0.5), one turn per 1000 ms,
            // forever. The linear interpolator keeps the speed constant across turn boundaries. It
            // stops only through the else branch or onDestroyView.
            requireBinding().autoReadProgressView.startAnimation(
                RotateAnimation(
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                ).apply {
                    duration = 1000
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                }
            )
        } else {
            // The animation is cleared before hiding, so the view does not keep running an endless
            // rotation while it is gone.
            requireBinding().autoReadProgressView.clearAnimation()
            requireBinding().autoReadTextView.text = "自动"
            requireBinding().autoReadProgressView.visibility = View.GONE
            requireBinding().autoReadIconView.isActivated = false
        }
    }

    /**
     * Turning history mode on hides the auto-read and mute controls. The Callback fires on every
     * call, even when the state does not change. autoReadWhenExit defaults to false, while the
     * toggle's own click passes true.
     */
    fun updateReadingMode(enable: Boolean, autoReadWhenExit: Boolean = false) {
        requireBinding().autoReadLayout.visibility = if (enable) View.GONE else View.VISIBLE
        requireBinding().audioMuteView.visibility = if (enable) View.GONE else View.VISIBLE
        requireBinding().historyModeView.isActivated = enable
        callback.onHistoryModeChanged(enable, autoReadWhenExit)
    }

    override fun bindView(binding: IncludeAiifReaderActionbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.autoReadLayout.setOnClickListener {
            callback.onAutoReadClick()
        }

        binding.audioMuteView.setOnClickListener {
            callback.onAudioMuteClick()
        }

        binding.historyModeView.setOnClickListener {
            // Flips based on the current activated state; for example, an inactive toggle calls
            // updateReadingMode(true, true), which activates it.
            updateReadingMode(!it.isActivated, true)
        }
    }

    interface Callback {
        fun onAutoReadClick()
        fun onHistoryModeChanged(enableHistory: Boolean, autoReadWhenExit: Boolean)
        fun onAudioMuteClick()
    }
}

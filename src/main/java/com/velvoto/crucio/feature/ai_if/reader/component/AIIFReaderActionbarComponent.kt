/*
 * Drives the reader's action bar: it toggles the auto-read indicator, mirrors the shared
 * AIIFViewModel.audioMute flag, and switches between the interactive area and the history panel.
 * setPanelState reaches into the host fragment through callback.toFragment() to swap layouts,
 * enable the history back-press callback, and block or resume the auto-read processor.
 * onDestroyView stops the rotation that setAutoReading starts.
 */
package com.velvoto.crucio.feature.ai_if.reader.component

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.velvoto.crucio.databinding.IncludeAiifReaderActionbarBinding
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import com.velvoto.crucio.ui.base.BaseContract
import kotlin.math.max
import unnamed.AIIFActionbarCallback as ActionbarListener

class AIIFReaderActionbarComponent(private val callback: ActionbarListener) :
    BaseContract.ComponentBinding<IncludeAiifReaderActionbarBinding>() {
    @SuppressLint("SetTextI18n")
    fun setAutoReading(autoReading: Boolean) {
        if (autoReading) {
            binding.autoReadTextView.text = "自动中"
            binding.autoReadView.isActivated = true
            binding.autoReadProgressView.visibility = View.VISIBLE
            // Pivots at 0.5f of the view's own width and height, so the indicator spins about its
            // centre, one full turn every 1000 ms with no end.
            val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 1000L
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }
            binding.autoReadProgressView.startAnimation(animation)
        } else {
            // The infinite rotation stops only when it is cleared, so it is cleared before the
            // view is hidden.
            binding.autoReadProgressView.clearAnimation()
            binding.autoReadTextView.text = "自动"
            binding.autoReadProgressView.visibility = View.GONE
            binding.autoReadView.isActivated = false
        }
    }

    fun refreshActivated() {
        binding.audioMuteView.isActivated = AIIFViewModel.audioMute
    }

    fun setPanelState(isOpen: Boolean, autoRead: Boolean) {
        binding.autoReadLayout.visibility = if (isOpen) View.GONE else View.VISIBLE
        binding.audioMuteView.visibility = if (isOpen) View.GONE else View.VISIBLE
        binding.historyView.isActivated = isOpen

        callback.toFragment().binding.historyLayout.visibility = if (isOpen) View.VISIBLE else View.GONE
        callback.toFragment().binding.interactiveLayout.visibility = if (isOpen) View.GONE else View.VISIBLE

        val toFragment = callback.toFragment()

        // Auto reading is paused while the history panel is open
        if (isOpen) {
            toFragment.historyBackPressedCallback.isEnabled = true
            if (!toFragment.autoReadProcessor.blocked) {
                toFragment.autoReadProcessor.blocked = true
            }

            // Scrolls to the newest history entry. With an empty adapter the count is 0, and max
            // keeps the position at 0 instead of -1.
            val count = toFragment.dialogListAdapter.concatAdapter.itemCount
            toFragment.binding.historyRecyclerView.scrollToPosition(max(0, count - 1))
        } else {
            toFragment.historyBackPressedCallback.isEnabled = false

            val processor = toFragment.autoReadProcessor
            if (processor.blocked) {
                processor.blocked = false
                // Restarts only when this call lifted the block, the processor allows auto read,
                // no job is running and the caller asks for it. For example, autoRead false leaves
                // reading paused even though the block is gone.
                if (processor.autoReadEnabled && processor.runningJob == null && autoRead) {
                    processor.start(null)
                }
            }
        }
    }

    override fun onDestroyView() {
        binding.autoReadProgressView.clearAnimation()
    }
}

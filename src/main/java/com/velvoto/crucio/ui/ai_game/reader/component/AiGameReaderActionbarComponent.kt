/*
 * Drives the reader action bar, which has two parts: an auto-read toggle and a mission strip.
 * bindView sends toggle and label taps to the listener. setAutoReading switches between an idle
 * "自动" label and an active label with a speed suffix and a spinning progress view. updateMission
 * shows or hides the mission strip. It keeps the last target in currentTarget so that a repeated
 * target does not reset the text or focus. Both update methods reach the views through
 * getBinding().
 */
package com.velvoto.crucio.ui.ai_game.reader.component

import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeAiGameReaderActionbarBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.story.tools.AutoReadProcessor

class AiGameReaderActionbarComponent(
    private val callback: AiGameReaderActionbarListener,
) : BaseContract.ComponentBinding<IncludeAiGameReaderActionbarBinding>() {

    /**
     * This is the last mission text written to the view. It is not cleared when the strip is
     * hidden, so showing the same target again later skips the text, selection and focus update.
     */
    private var currentTarget: String? = null

    override fun onDestroyView() {
        // The infinite rotation is stopped before the view is released.
        getBinding().autoReadProgressView.clearAnimation()
        super.onDestroyView()
    }

    fun setAutoReading(enable: Boolean) {
        if (enable) {
            // The speed suffix uses this color at alpha 153 of 255 (about 60%) and is drawn at 0.9
            // of the label's text size.
            val primaryColor = getBinding().autoReadTextView.textColors.defaultColor
            getBinding().autoReadTextView.text = buildSpannedString {
                append("自动中 ")
                inSpans(
                    RelativeSizeSpan(0.9f),
                    ForegroundColorSpan(ColorUtils.setAlphaComponent(primaryColor, 153))
                ) {
                    // The stored speed index is used directly as an index into SPEEDS. An
                    // index out of range throws here.
                    val speed = AutoReadProcessor.SPEEDS[AuthStore.Companion.getInstance().autoReadIndex]
                    // The value's string form is followed by "x". For example, a speed of 1.5
                    // shows as "1.5x".
                    append("${speed}x")
                }
            }
            getBinding().autoReadTextView.isEnabled = true
            getBinding().autoReadIndicatorView.isActivated = true
            getBinding().autoReadProgressView.visibility = View.VISIBLE
            // The view rotates about its own center from 0 to 360 degrees. With 1000 ms, a linear
            // interpolator and infinite repeats, that is one steady turn per second.
            val animation = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = 1000L
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }
            // Each enabling call starts a new animation on the view in place of the one already
            // running.
            getBinding().autoReadProgressView.startAnimation(animation)
        } else {
            // The animation is cleared first so that it does not keep running after the view goes
            // GONE.
            getBinding().autoReadProgressView.clearAnimation()
            getBinding().autoReadTextView.text = "自动"
            getBinding().autoReadTextView.isEnabled = false
            getBinding().autoReadProgressView.visibility = View.GONE
            getBinding().autoReadIndicatorView.isActivated = false
        }
    }

    fun updateMission(currentGameTarget: String?) {
        if (currentGameTarget.isNullOrEmpty()) {
            // INVISIBLE hides the strip but keeps its layout space. The click handler is removed
            // so the hidden strip does not react to taps.
            getBinding().missionLayout.visibility = View.INVISIBLE
            getBinding().missionTextView.isSelected = false
            getBinding().missionLayout.setOnClickListener(null)
            getBinding().missionLayout.isClickable = false
        } else {
            getBinding().missionLayout.visibility = View.VISIBLE
            // Only a changed target rewrites the text, selects the view and requests focus. The
            // same target arriving again leaves these alone.
            if (currentTarget != currentGameTarget) {
                currentTarget = currentGameTarget
                getBinding().missionTextView.text = currentGameTarget
                getBinding().missionTextView.isSelected = true
                getBinding().missionTextView.requestFocus()
            }
            // The listener is reattached on every non-empty call, which restores clickability
            // after an earlier hide cleared it.
            getBinding().missionLayout.setOnClickListener {
                callback.onMissionTap()
            }
        }
    }

    override fun bindView(binding: IncludeAiGameReaderActionbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.autoReadToggleView.setOnClickListener {
            callback.onAutoReadToggle()
        }
        binding.autoReadTextView.setOnClickListener {
            // The tapped text view itself is passed as the anchor view.
            callback.onAnchorTap(it)
        }
    }

    interface AiGameReaderActionbarListener {
        fun onAnchorTap(anchorView: View)

        fun onMissionTap()

        fun onAutoReadToggle()
    }
}

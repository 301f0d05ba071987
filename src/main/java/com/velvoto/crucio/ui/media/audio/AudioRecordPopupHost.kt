/*
 * Shows a recording hint popup above an anchor view and recolours it as the recording state
 * changes. show inflates a fresh binding, measures the content and places the window above the
 * anchor, then starts a job in the anchor's lifecycle scope. updateState edits that binding.
 * dismiss resets the wave view, drops the binding and stage, and cancels the job. Call show before
 * updateState, because updateState does nothing while binding is null.
 */
package com.velvoto.crucio.ui.media.audio

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.databinding.WidgetAudioRecord2PopupBinding
import com.velvoto.theme.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.DimenUtils
import java.lang.ref.WeakReference

class AudioRecordPopupHost {
    @JvmField internal var binding: WidgetAudioRecord2PopupBinding? = null
    private val popupWindow = PopupWindow()
    /**
     * Holds the last state that updateState applied. The value 0 matches neither constant, so the
     * first update after show or dismiss always applies.
     */
    private var stage: Byte = 0

    private val overlayColor = 0xCCE65449.toInt()
    /**
     * Chosen in show from the dark mode check, and used by updateState for every state other than
     * STATE_CANCELABLE.
     */
    private var contentColor: Int = Color.BLACK

    private var showJob: Job? = null

    private val ownerRef: WeakReference<Any>

    constructor(fragment: Fragment) {
        ownerRef = WeakReference(fragment)
    }

    constructor(activity: FragmentActivity) {
        ownerRef = WeakReference(activity)
    }

    fun dismiss() {
        if (popupWindow.isShowing) {
            binding!!.audioWaveView.reset()
            popupWindow.dismiss()
            binding = null
            stage = 0
        }
        // Runs even when the window is not showing, so a job left over from an earlier show is
        // also stopped.
        showJob?.cancel()
    }

    fun show(anchorView: View) {
        // A call while the window is already showing skips inflation and placement. The job below
        // still restarts if it is not active.
        if (!popupWindow.isShowing) {
            val context = anchorView.context
            binding = WidgetAudioRecord2PopupBinding.inflate(LayoutInflater.from(context))
            popupWindow.contentView = binding?.root
            popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.setBackgroundDrawable(ColorDrawable())
            popupWindow.isFocusable = false
            popupWindow.isOutsideTouchable = false
            popupWindow.animationStyle = R.style.animation_fast_fade

            // The content is measured by hand because the window is not laid out yet, and
            // measuredHeight is needed for the vertical offset below. The height is WRAP_CONTENT,
            // so it is measured UNSPECIFIED to get its natural height.
            popupWindow.contentView.apply {
                val measureWidthMode = if (popupWindow.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    View.MeasureSpec.UNSPECIFIED
                } else {
                    View.MeasureSpec.EXACTLY
                }
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.getSize(popupWindow.width),
                    measureWidthMode
                )

                val measureHeightMode = if (popupWindow.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    View.MeasureSpec.UNSPECIFIED
                } else {
                    View.MeasureSpec.EXACTLY
                }
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.getSize(popupWindow.height),
                    measureHeightMode
                )

                measure(widthMeasureSpec, heightMeasureSpec)
            }

            contentColor = if (DimenUtils.isDarkMode(context.resources)) {
                0xFFB7B8B8.toInt()
            } else {
                0xCC1A1E1D.toInt()
            }

            // The offset lifts the window from below the anchor to above it. With content 200 px,
            // anchor 100 px and a dpToPx result of 50, y is -350. The window then spans from 250
            // px to 50 px above the anchor's top, leaving a 50 px gap.
            val offsetY = DimenUtils.dpToPx(25)
            val popupHeight = popupWindow.contentView.measuredHeight + anchorView.height
            popupWindow.showAsDropDown(anchorView, 0, -(popupHeight + offsetY), Gravity.START)
        }

        if (showJob?.isActive == true) {
            return
        }

        // No job starts when the anchor has no view-tree lifecycle owner. The job is cancelled
        // along with that owner's lifecycle.
        showJob = anchorView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            showPopupCoroutine()
        }
    }

    private suspend fun showPopupCoroutine() {
    }

    /**
     * Switches the shown popup between the recording look (the text on the content colour) and the
     * cancel look (the text on the overlay colour). A repeated state keeps the current look.
     */
    fun updateState(state: Byte, text: CharSequence) {
        val binding = binding ?: return
        if (stage == state) return
        stage = state
        binding.textView.text = text
        binding.contentLayout.applyCardColors(if (state == STATE_CANCELABLE) overlayColor else contentColor)
    }

    companion object {
        const val STATE_RECORDING: Byte = 1
        const val STATE_CANCELABLE: Byte = 2
    }
}

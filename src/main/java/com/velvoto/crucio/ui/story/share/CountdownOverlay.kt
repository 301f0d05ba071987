/*
 * Drives an on-screen recording overlay that is inflated lazily from a ViewStub and switches
 * between a countdown number, a recording indicator with elapsed seconds, and a hidden state.
 * setViewStub must be called before any event arrives. onRecordEvent maps event codes 1 to 5 onto
 * the show and hide methods. Child views are looked up only when the stub is first inflated, so
 * the countdown, recording and duration methods need showOverlay to have run first.
 */
package com.velvoto.crucio.ui.story.share

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.core.graphics.Insets
import app.ui.view.isInflated
import com.velvoto.crucio.R

class CountdownOverlay(private val windowInsetProvider: (() -> Insets?)? = null) {
    private var overlayView: View? = null
    private lateinit var viewStub: ViewStub
    private lateinit var prepareTextView: TextView
    private lateinit var logoView: View
    private lateinit var recordingLayout: View
    private lateinit var durationTextView: TextView

    fun setViewStub(viewStub: ViewStub) {
        this.viewStub = viewStub
    }

    /**
     * Codes outside 1..5 fall through the when and are ignored.
     */
    fun onRecordEvent(message: Int, extra: Long) {
        when (message) {
            1 -> showOverlay()
            2 -> showCountdown(extra)
            3 -> showRecording()
            4 -> showDuration(extra)
            5 -> hideOverlay()
        }
    }

    fun showCountdown(countDownTime: Long) {
        prepareTextView.visibility = View.VISIBLE
        prepareTextView.text = countDownTime.toString()
    }

    fun showOverlay() {
        var view = overlayView
        if (!viewStub.isInflated) {
            val inflatedView = viewStub.inflate()
            view = inflatedView
            overlayView = inflatedView
            // The bottom window inset becomes bottom padding, and only at first inflation.
            windowInsetProvider?.invoke()?.let { insets ->
                inflatedView.setPadding(inflatedView.paddingLeft, inflatedView.paddingTop, inflatedView.paddingRight, insets.bottom)
            }
            prepareTextView = inflatedView.findViewById(R.id.countdown_text)
            logoView = inflatedView.findViewById(R.id.recording_logo)
            recordingLayout = inflatedView.findViewById(R.id.recording_layout)
            durationTextView = inflatedView.findViewById(R.id.recording_duration_text)
        }
        // Returns when the stub was already inflated before this instance stored its view, because
        // overlayView is then still null.
        if (view == null) {
            return
        }
        view.visibility = View.VISIBLE
        logoView.visibility = View.INVISIBLE
        recordingLayout.visibility = View.INVISIBLE
        prepareTextView.visibility = View.INVISIBLE
        // Tapping the recording indicator ends the recording through the shared helper.
        recordingLayout.setOnClickListener {
            StoryScreenRecordHelper.instance.stopRecording()
        }
    }

    fun showDuration(countDownTime: Long) {
        // For example, an extra of 12 shows "12s".
        durationTextView.text = "${countDownTime}s"
    }

    fun showRecording() {
        prepareTextView.visibility = View.INVISIBLE
        recordingLayout.visibility = View.VISIBLE
        logoView.visibility = View.VISIBLE
        // Clears any duration left from an earlier recording until the next showDuration.
        durationTextView.text = ""
    }

    fun hideOverlay() {
        overlayView?.visibility = View.GONE
    }
}

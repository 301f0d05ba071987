/*
 * Shows a screen-recording overlay driven by integer messages from StoryScreenRecordHelper: a
 * prepare countdown, then a recording state with a logo and elapsed seconds, then hiding.
 * handleMessage sends each message to one of the public display methods. setViewStub must run
 * before showOverlay. showOverlay must inflate the stub before the countdown, recording or
 * duration methods touch the lateinit views. Clicking the recording area asks the helper to stop
 * recording.
 */
package com.velvoto.crucio.ui.story.share

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.core.graphics.Insets
import com.velvoto.crucio.R
import kk.isInflated

/**
 * When given, the provider's bottom inset becomes the overlay's bottom padding at inflation.
 */
class RecordingOverlay(private val windowInsetProvider: (() -> Insets?)? = null) {

    private lateinit var viewStub: ViewStub

    private var rootView: View? = null
    private lateinit var prepareTextView: TextView
    private lateinit var logoView: View
    private lateinit var recordingLayout: View
    private lateinit var durationTextView: TextView

    fun setViewStub(viewStub: ViewStub) {
        this.viewStub = viewStub
    }

    /**
     * extra carries the countdown or duration value; unknown messages are ignored.
     */
    fun handleMessage(message: Int, extra: Long) {
        when (message) {
            StoryScreenRecordHelper.MSG_PREPARE_START -> showOverlay()
            StoryScreenRecordHelper.UPDATE_PREPARE_COUNTDOWN_TIME -> updatePrepareCountdown(extra)
            StoryScreenRecordHelper.MSG_RECORD_START -> showRecordingState()
            StoryScreenRecordHelper.UPDATE_RECORD_DURATION_TIME -> updateDuration(extra)
            StoryScreenRecordHelper.MSG_PREPARE_STOP -> hideOverlay()
            else -> Unit
        }
    }

    fun updatePrepareCountdown(countDownTime: Long) {
        prepareTextView.visibility = View.VISIBLE
        prepareTextView.text = countDownTime.toString()
    }

    fun showOverlay() {
        var view = rootView
        // Inflation and view lookup happen once; later calls reuse rootView.
        if (!viewStub.isInflated) {
            view = viewStub.inflate().also { doneView ->
                rootView = doneView
                windowInsetProvider?.invoke()?.let { insets ->
                    doneView.setPadding(doneView.paddingLeft, doneView.paddingTop, doneView.paddingRight, insets.bottom)
                }
                prepareTextView = doneView.findViewById(R.id.prepare_countdown_view)
                logoView = doneView.findViewById(R.id.logo_image_view)
                recordingLayout = doneView.findViewById(R.id.recording_layout)
                durationTextView = doneView.findViewById(R.id.duration_text_view)
            }
        }

        // If the stub reports inflated but rootView is unset, nothing is shown.
        val doneView = view ?: return
        doneView.visibility = View.VISIBLE
        // Each part starts hidden; later messages reveal their own views.
        logoView.visibility = View.INVISIBLE
        recordingLayout.visibility = View.INVISIBLE
        prepareTextView.visibility = View.INVISIBLE

        // 视频进行中屏幕倒计时区域被点击
        recordingLayout.setOnClickListener { onRecordingLayoutClick(it) }
    }

    fun updateDuration(countDownTime: Long) {
        // For example 12 becomes "12s".
        durationTextView.text = "${countDownTime}s"
    }

    fun showRecordingState() {
        prepareTextView.visibility = View.INVISIBLE
        recordingLayout.visibility = View.VISIBLE
        logoView.visibility = View.VISIBLE
        // Clears the previous duration until the first update arrives.
        durationTextView.text = ""
    }

    fun hideOverlay() {
        // Does nothing before the first inflation.
        rootView?.visibility = View.GONE
    }

    private fun onRecordingLayoutClick(view: View) {
        // 取消预备状态，停止录制屏幕
        StoryScreenRecordHelper.getInstance().stopRecording()
    }
}

package com.velvoto.crucio.view.media.audio

import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost as AudioRecord2PopupWindow
import li.etc.media.widget.audiorecord.AudioRecordButton2
import unnamed.UiHelper

/**
 * Record listener of a send bar's [AudioRecordButton2]: shows the recording popup above the button
 * while a recording runs and switches it to the cancel look when the finger leaves the button.
 * Subclasses gate the press in [isRecordBlocked] and take the file in [onRecordFinished]; they call
 * super so the popup goes away.
 */
abstract class AudioRecordListener(
    private val button: AudioRecordButton2,
    private val window: AudioRecord2PopupWindow
) : li.etc.media.widget.audiorecord.AudioRecordListener {

    override fun isRecordBlocked(): Boolean = false

    override fun onPermissionRequired() {
        UiHelper.findActivity(button.context)?.let { button.requestPermission(it) }
    }

    override fun onRecordPrepare() {}

    /** Also called when the finger moves back onto the button: the popup returns to the recording look. */
    override fun onRecordStarted() {
        window.show(button)
        window.updateState(AudioRecord2PopupWindow.STATE_RECORDING, "上滑取消发送")
    }

    /** The button already shows its cancel text; the popup repeats it on the cancel colour. */
    override fun onRecordCancelable() {
        window.updateState(AudioRecord2PopupWindow.STATE_CANCELABLE, button.text)
    }

    override fun onRecordLevel(level: Int) {}

    override fun onRecordFinished(filePath: String, duration: Long) {
        window.dismiss()
    }

    override fun onRecordTooShort() {
        window.dismiss()
    }

    override fun onRecordFailed() {
        window.dismiss()
    }
}

package li.etc.media.widget.audiorecord

/**
 * Callbacks of [AudioRecordPanelView] through a press-to-record gesture.
 */
interface AudioRecordListener {
    /** True keeps the panel from starting a press. */
    fun isRecordBlocked(): Boolean
    fun onPermissionRequired()
    fun onRecordPrepare()
    fun onRecordStarted()
    fun onRecordCancelable()
    fun onRecordLevel(level: Int)
    fun onRecordFinished(filePath: String, duration: Long)
    fun onRecordTooShort()
    fun onRecordFailed()
}

package li.etc.media.widget.audiorecord

import android.content.Context
import android.util.AttributeSet

/**
 * The send bars' press-to-record button: the [AudioRecordButton] of the message, dialog-comment and
 * UGC send bars, under the name their bindings and record listeners use.
 */
open class AudioRecordButton2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AudioRecordButton(context, attrs) {

    /**
     * The dialog-comment bottom bar's theme pass (ActionDispatcher5 6): the button keeps no theme
     * colours of its own, so its state-dependent background and text colours are re-evaluated and
     * it is redrawn.
     */
    fun refreshTheme() {
        refreshDrawableState()
        invalidate()
    }
}

/*
 * Image button that toggles between text and voice input. Each click flips inputText, reports the
 * new mode to onSwitchListener, and swaps the icon, so the icon shows the mode a click would
 * switch to. Clicks do nothing until a listener is set.
 */
package com.velvoto.crucio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.velvoto.crucio.R
import li.etc.skywidget.button.SkyStateImageView

class InputSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SkyStateImageView(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * true means text input mode, which is the starting mode.
     */
    private var inputText = true
    var onSwitchListener: ((Boolean) -> Unit)? = null

    /** The send button goes with text input; in voice mode the bar records instead. */
    val showSendButton: Boolean get() = inputText

    init {
        setOnClickListener(this)
        setImageResource(if (inputText) R.drawable.ic_v5_audio_record else R.drawable.ic_v5_keyboard)
    }

    override fun onClick(v: View) {
        if (onSwitchListener == null) {
            return
        }
        setInputText(!inputText)
        onSwitchListener!!(inputText)
        setImageResource(if (inputText) R.drawable.ic_v5_audio_record else R.drawable.ic_v5_keyboard)
    }

    /**
     * Changes the mode and icon without calling onSwitchListener, so callers can set the mode
     * silently.
     */
    fun setInputText(inputText: Boolean) {
        this.inputText = inputText
        setImageResource(if (inputText) R.drawable.ic_v5_audio_record else R.drawable.ic_v5_keyboard)
    }
}

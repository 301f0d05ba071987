/*
 * Image button that toggles between text and voice input on click, showing a keyboard icon while
 * isInputText is true and a voice icon otherwise, and reporting each new mode to onSwitchListener.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.velvoto.crucio.R
import li.etc.skywidget.button.SkyStateImageView

/**
 * 点击时切换输入模式
 */
class InputSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SkyStateImageView(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Assigning this from code updates the icon but does not call onSwitchListener.
     */
    var isInputText: Boolean = true
        set(value) {
            field = value
            updateIcon(value)
        }

    var onSwitchListener: ((Boolean) -> Unit)? = null

    init {
        initView()
    }

    private fun initView() {
        setOnClickListener(this)
        updateIcon(isInputText)
    }

    private fun updateIcon(isText: Boolean) {
        val drawableId = if (isText) {
            R.drawable.ic_input_keyboard
        } else {
            R.drawable.ic_input_voice
        }
        setImageResource(drawableId)
    }

    override fun onClick(v: View) {
        // With no listener set, clicks are ignored and the mode stays unchanged.
        val listener = onSwitchListener ?: return
        isInputText = !isInputText
        listener.invoke(isInputText)
        updateIcon(isInputText)
    }
}

package com.velvoto.crucio.ui.input

import android.content.Context
import android.util.AttributeSet

/**
 * The send button for input bars that stay dark: a white circle with a black arrow.
 */
class InputSendCircleButtonNight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : InputSendCircleButton(context, attrs, defStyleAttr) {

    override val circleColor: Int = 0xFFFFFFFF.toInt()

    override val arrowColor: Int = 0xFF000000.toInt()
}

package com.velvoto.crucio.feature.ai_chat.chat_common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/**
 * The row of quick actions above the chat send bar; the send bar shows it only while sending is
 * possible and the slot is not turned off.
 */
class AiChatSendbarOpSlotLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
}

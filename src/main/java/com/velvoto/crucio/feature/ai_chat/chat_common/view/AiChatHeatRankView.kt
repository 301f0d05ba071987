package com.velvoto.crucio.feature.ai_chat.chat_common.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The heat rank badge on the setting sheet's title. Over a background picture it takes its hard
 * look: an opaque dark plate with white text, so it stays readable on any picture.
 */
class AiChatHeatRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setHeatHard() {
        background = GradientDrawable().apply {
            setColor(0xFF151A22.toInt())
            cornerRadius = 12 * resources.displayMetrics.density
        }
        setTextColor(Color.WHITE)
    }
}

package com.velvoto.crucio.ui.widget.ai

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of tag labels on an AI character's chat settings: [layout] replaces the row's labels with one
 * small text chip per label and hides the row when there are none.
 */
open class AiChatSettingLabelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun layout(labels: List<String>) {
        removeAllViews()
        val density = resources.displayMetrics.density
        labels.forEach { label ->
            val view = TextView(context).apply {
                text = label
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(0xB3FFFFFF.toInt())
                setBackgroundColor(0x1AFFFFFF)
                setPadding((8 * density).toInt(), (2 * density).toInt(), (8 * density).toInt(), (2 * density).toInt())
            }
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            if (childCount > 0) params.marginStart = (6 * density).toInt()
            addView(view, params)
        }
        visibility = if (labels.isEmpty()) GONE else VISIBLE
    }
}

package com.velvoto.crucio.live.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import nb.LivePkBuff

/**
 * The floating notice of a PK buff that has just started: the buff's name, brought in with a short
 * slide-and-fade. The seats component shows it for a buff and hides it when there is none.
 */
class LivePkFloatBuffAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun bindBuff(buff: LivePkBuff) {
        text = buff.displayName()
        animate().cancel()
        alpha = 0f
        translationY = height.toFloat() / 2
        animate().alpha(1f).translationY(0f).setDuration(ENTER_DURATION).start()
    }

    override fun onDetachedFromWindow() {
        animate().cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val ENTER_DURATION = 300L
    }
}

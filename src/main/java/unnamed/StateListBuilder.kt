package unnamed

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.StateSet
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * Builds a colour list from a normal colour and optional per-state colours, in the slot order of
 * StateButtonHelper: selected, checked, activated, pressed, disabled. A null slot gets no entry.
 */
object StateListBuilder {

    fun create(
        @ColorInt normal: Int,
        @ColorInt selected: Int?,
        @ColorInt checked: Int?,
        @ColorInt activated: Int?,
        @ColorInt pressed: Int?,
        @ColorInt disabled: Int?,
    ): ColorStateList {
        val states = mutableListOf<IntArray>()
        val colors = mutableListOf<Int>()
        fun add(state: Int, color: Int) {
            states.add(intArrayOf(state))
            colors.add(color)
        }
        selected?.let { add(android.R.attr.state_selected, it) }
        checked?.let { add(android.R.attr.state_checked, it) }
        activated?.let { add(android.R.attr.state_activated, it) }
        // 0 counts as absent; a translucent pressed colour is composited over the normal one.
        if (pressed != null && pressed != 0) {
            add(android.R.attr.state_pressed, if (Color.alpha(pressed) < 255) ColorUtils.compositeColors(pressed, normal) else pressed)
        }
        disabled?.let { add(-android.R.attr.state_enabled, it) }
        // The empty state set matches everything, so it stays last.
        states.add(StateSet.NOTHING)
        colors.add(normal)
        return ColorStateList(states.toTypedArray(), colors.toIntArray())
    }
}

package li.etc.skywidget.button

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * A themed text button from colour resources: [pressedTextRes] while pressed, [normalTextRes]
 * otherwise, over a [fillRes] fill; applied at once.
 */
fun SkyStateThemeButton.updateStateColors(@ColorRes pressedTextRes: Int, @ColorRes normalTextRes: Int, @ColorRes fillRes: Int) {
    stateHelper.setTextColors(
        ContextCompat.getColor(context, normalTextRes),
        textPressed = ContextCompat.getColor(context, pressedTextRes)
    )
    stateHelper.setBackgroundColors(ContextCompat.getColor(context, fillRes))
    refreshState()
}

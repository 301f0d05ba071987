/*
 * Builds the ColorStateList values that the button styles use for text, background, stroke and
 * ripple. The create functions forward to the build functions, and the object below forwards to
 * the create functions, so all three routes return equal lists. Android checks a list's state sets
 * in order and uses the first one that matches. StateSet.NOTHING matches any state, so it always
 * sits last as the fallback.
 */
package app.ui.button

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.StateSet
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import kotlin.math.min

fun createBasicColorList(@ColorInt normalColor: Int, @ColorInt disableColor: Int): ColorStateList {
    return buildDisabledColorList(normalColor, disableColor)
}

fun createPressedColorList(@ColorInt normalColor: Int, @ColorInt pressedColor: Int, @ColorInt disableColor: Int): ColorStateList {
    return buildPressedDisabledColorList(normalColor, pressedColor, disableColor)
}

fun createAlphaColorList(@ColorInt alphaColor: Int): ColorStateList {
    return buildPressedAlphaColorList(alphaColor)
}

fun buildDisabledColorList(@ColorInt normalColor: Int, @ColorInt disableColor: Int): ColorStateList {
    // A state set of -state_enabled matches only a view that is not enabled. A disabled button
    // therefore gets disableColor, and every other state falls through to normalColor.
    return ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            StateSet.NOTHING
        ),
        intArrayOf(
            disableColor,
            normalColor
        )
    )
}

fun buildPressedDisabledColorList(@ColorInt normalColor: Int, @ColorInt pressedColor: Int, @ColorInt disableColor: Int): ColorStateList {
    // Pressed is checked before disabled, so a view that reports both states gets pressedColor.
    // Otherwise a disabled view gets disableColor and every other state gets normalColor.
    return ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_enabled),
            StateSet.NOTHING
        ),
        intArrayOf(
            pressedColor,
            disableColor,
            normalColor
        )
    )
}

fun buildPressedAlphaColorList(@ColorInt pressedColor: Int): ColorStateList {
    val states = arrayOf(
        intArrayOf(android.R.attr.state_pressed),
        StateSet.NOTHING
    )
    // Doubles the color's alpha and caps it at 255, leaving the RGB channels as given: alpha 64
    // becomes 128, and alpha 200 becomes 255.
    val alpha = ColorUtils.setAlphaComponent(pressedColor, min(Color.alpha(pressedColor) * 2, 255))
    // Both the pressed entry and the fallback entry hold the same color, so the list returns it in
    // every state.
    val colors = intArrayOf(
        alpha,
        alpha
    )
    return ColorStateList(states, colors)
}

/** The builders above under the name the style classes call them by. */
object ButtonColorStateLists {
    fun createBasicColorList(@ColorInt normalColor: Int, @ColorInt disableColor: Int) =
        app.ui.button.createBasicColorList(normalColor, disableColor)

    fun createPressedColorList(@ColorInt normalColor: Int, @ColorInt pressedColor: Int, @ColorInt disableColor: Int) =
        app.ui.button.createPressedColorList(normalColor, pressedColor, disableColor)

    fun createAlphaColorList(@ColorInt alphaColor: Int) = app.ui.button.createAlphaColorList(alphaColor)
}

/*
 * Extends SkyStateButton with setters that take color resource ids, resolve them against the
 * view's context and pass one color per view state to the inherited stateHelper. The change*
 * setters return the button so calls can be chained, and the staged colors are pushed with
 * apply(). changeColor is a shortcut that stages a text color, an optional background and an
 * optional stroke, then calls apply() itself.
 */
package li.etc.skywidget.button

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat

/**
 * A [SkyStateButton] with helpers that set its state colors from color resources.
 */
@Suppress("MemberVisibilityCanBePrivate")
open class StoryStateButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SkyStateButton(context, attrs, defStyleAttr) {

    /**
     * Does nothing in this class.
     */
    @Deprecated(message = "此处废弃")
    fun reset() {}

    /**
     * Set the text colors for the different states.
     */
    fun changeTextColor(
        colorNormal: Int,
        colorSelected: Int? = null,
        colorFocused: Int? = null,
        colorPressed: Int? = null,
        colorUnable: Int? = null,
        colorActivated: Int? = null
    ): StoryStateButton {
        // Each argument is a color resource id, and states left null stay unset. A non-null id
        // always resolves to a color, so the transparent fallback only satisfies the nullable
        // return type.
        stateHelper.setTextColors(
            resolveColor(colorNormal) ?: Color.TRANSPARENT,
            resolveColor(colorSelected),
            resolveColor(colorFocused),
            resolveColor(colorPressed),
            resolveColor(colorUnable),
            resolveColor(colorActivated)
        )
        return this
    }

    /**
     * Set the background colors for the different states.
     */
    fun changeBackgroundColor(
        colorNormal: Int,
        colorSelected: Int? = null,
        colorPressed: Int? = null,
        colorFocused: Int? = null,
        colorUnable: Int? = null,
        colorActivated: Int? = null
    ): StoryStateButton {
        // Here pressed comes before focused, unlike the text and stroke setters, so positional
        // callers must follow this order.
        stateHelper.setBackgroundColors(
            resolveColor(colorNormal) ?: Color.TRANSPARENT,
            resolveColor(colorSelected),
            resolveColor(colorPressed),
            resolveColor(colorFocused),
            resolveColor(colorUnable),
            resolveColor(colorActivated)
        )
        return this
    }

    /**
     * Set the stroke colors for the different states.
     */
    fun changeStrokeColor(
        colorNormal: Int,
        colorSelected: Int? = null,
        colorFocused: Int? = null,
        colorPressed: Int? = null,
        colorUnable: Int? = null,
        colorActivated: Int? = null
    ): StoryStateButton {
        stateHelper.setStrokeColors(
            resolveColor(colorNormal) ?: Color.TRANSPARENT,
            resolveColor(colorSelected),
            resolveColor(colorFocused),
            resolveColor(colorPressed),
            resolveColor(colorUnable),
            resolveColor(colorActivated)
        )
        return this
    }

    /**
     * Applies the colors set on the state helper.
     */
    fun apply() = stateHelper.applyToButton()

    /**
     * Maps a resource id to a color int with ContextCompat.getColor, which throws if the id is not
     * a color resource. A null id passes through as null, meaning no color for that state.
     */
    private fun resolveColor(color: Int?) = if (color == null) null
    else ContextCompat.getColor(context, color)

    /**
     * text, bg, bg1 and stroke are color resource ids. bg1 is used only as the disabled
     * background, so it is ignored when bg is null.
     */
    fun changeColor(
        text: Int,
        bg: Int? = null,
        bg1: Int? = null,
        stroke: Int? = null
    ) {
        this.changeTextColor(text)
        if (bg != null) {
            changeBackgroundColor(bg, colorUnable = bg1)
        }
        if (stroke != null) {
            changeStrokeColor(stroke)
        }
        apply()
    }
}

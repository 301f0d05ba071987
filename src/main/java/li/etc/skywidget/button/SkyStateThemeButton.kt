package li.etc.skywidget.button

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import unnamed.StateListBuilder

open class SkyStateThemeButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SkyStateButton(context, attrs, defStyleAttr) {

    fun refreshState() {
        stateHelper.applyToButton()
    }

    /**
     * Text in [textColor] over a [backgroundColor] fill, the same in every state; applied at once.
     */
    fun setColors(@ColorInt textColor: Int, @ColorInt backgroundColor: Int) {
        stateHelper.textColors = StateListBuilder.create(textColor, null, null, null, null, null)
        stateHelper.setFillColor(StateListBuilder.create(backgroundColor, null, null, null, null, null))
        refreshState()
    }

    /**
     * Text in [normal], and in [activated] while the button is activated (colour resource ids,
     * resolved now). Like the companion setters it does not redraw; [updateTheme] does.
     */
    fun setThemeTextColors(@ColorRes normal: Int, @ColorRes activated: Int? = null) {
        stateHelper.textColors = StateListBuilder.create(resolveColor(normal) ?: Color.TRANSPARENT,
            null, null, resolveColor(activated), null, null)
    }

    /** Applies the colours set since the last refresh; the name theme code uses for [refreshState]. */
    fun updateTheme() {
        refreshState()
    }

    /** A count label drawn in one colour in every state; applied at once. */
    fun setCountColor(@ColorInt color: Int) {
        stateHelper.textColors = StateListBuilder.create(color, null, null, null, null, null)
        refreshState()
    }

    /**
     * Final no-op: this class and its subclasses never resolve icons again from resource ids.
     */
    final override fun refreshIcons() {
        //no-op
    }

    companion object {
        /** Java callers' form of [setTheme]: one text colour resource in every state, applied at once. */
        @JvmStatic
        fun applyTextColor(button: SkyStateThemeButton, @ColorRes color: Int) {
            button.setTheme(color)
        }

        /**
         * Text in [normal], and in [activated] at [alphaPercent] percent opacity while the button
         * is activated (colour resource ids). Like setStateColors it does not redraw; the caller
         * runs refreshState.
         */
        @JvmStatic
        fun applyStateTextColor(button: SkyStateThemeButton, @ColorRes normal: Int, @ColorRes activated: Int, alphaPercent: Int) {
            val activatedColor = button.resolveColor(activated)?.let {
                ColorUtils.setAlphaComponent(it, (alphaPercent.coerceIn(0, 100) * 255 + 50) / 100)
            }
            button.stateHelper.textColors = StateListBuilder.create(button.resolveColor(normal) ?: Color.TRANSPARENT,
                null, null, activatedColor, null, null)
        }

        /**
         * Only the normal slot is set; the other five are null.
         */
        fun SkyStateThemeButton.setStateColor(@ColorInt normal: Int) {
            stateHelper.textColors = StateListBuilder.create(normal,
                null, null, null, null, null)
        }

        fun SkyStateThemeButton.setStateColors(@ColorRes normal: Int,
                                               @ColorRes disable: Int? = null) {
            // The disable color fills the disabled slot. If it is omitted, that slot stays null.
            stateHelper.textColors = StateListBuilder.create(resolveColor(normal)
                ?: Color.TRANSPARENT, null,
                null, null, null, resolveColor(disable))
        }

        fun SkyStateThemeButton.setFillColorState(@ColorInt normal: Int,
                                                  @ColorInt disable: Int?) {
            // Here the disable color goes in the fifth slot, not the second.
            stateHelper.setFillColor(StateListBuilder.create(normal, null, null, null,
                disable, null))
        }

        fun SkyStateThemeButton.setTheme(@ColorRes normal: Int) {
            setStateColors(normal)
            refreshState()
        }

        fun SkyStateThemeButton.setThemeWithFill(@ColorInt normal: Int,
                                                 @ColorInt disable: Int? = null) {
            setStateColor(normal)
            // A non-null disable is passed as the fill's normal color, with no disable color.
            if (disable != null) setFillColorState(disable, null)
            refreshState()
        }
    }

    /**
     * Null in gives null out. ContextCompat.getColor throws Resources.NotFoundException for an
     * unknown id.
     */
    fun resolveColor(@ColorRes enableColor: Int?): Int? {
        return if (enableColor != null) {
            ContextCompat.getColor(context, enableColor)
        } else null
    }
}

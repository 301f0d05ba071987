package li.etc.skywidget.button

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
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
     * Final no-op: this class and its subclasses never resolve icons again from resource ids.
     */
    final override fun refreshIcons() {
        //no-op
    }

    companion object {
        /**
         * Only the normal slot is set; the other five are null.
         */
        fun SkyStateThemeButton.setStateColor(@ColorInt normal: Int) {
            stateHelper.textColors = StateListBuilder.create(normal,
                null, null, null, null, null)
        }

        fun SkyStateThemeButton.setStateColors(@ColorRes normal: Int,
                                               @ColorRes disable: Int? = null) {
            // The disable color fills the second slot. If it is omitted, that slot stays null.
            stateHelper.textColors = StateListBuilder.create(resolveColor(normal)
                ?: Color.TRANSPARENT, resolveColor(disable),
                null, null, null, null)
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

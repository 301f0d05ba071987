package app.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import app.nav.style.NavigationTheme
import app.nav.style.createFabSelector
import app.nav.style.createTabSelector
import app.nav.style.getNavigationTextColors

/**
 * The theme drawables in the static form the screens call them by; the navigation ones are built
 * from the theme's icons as app.nav.style lays them out.
 */
object DrawableFactory {
    /** A vertical gradient from the colour stops; null without data. */
    @JvmStatic
    fun createGradientDrawable(gradientData: Pair<IntArray, FloatArray>?): Drawable? =
        app.nav.style.createGradientDrawable(gradientData)

    @JvmStatic
    fun createLinearGradient(gradientData: Pair<IntArray, FloatArray>?): Drawable? = createGradientDrawable(gradientData)

    /** The text colours of the bottom navigation for the theme (normal and activated). */
    @JvmStatic
    fun getNavigationTextColors(config: NavigationTheme, resources: Resources): ColorStateList =
        config.getNavigationTextColors(resources)

    /** The interaction (notification) tab icon, normal and activated. */
    @JvmStatic
    fun buildTabBackground(config: NavigationTheme, context: Context, iconPath: String?): StateListDrawable =
        config.createTabSelector(context, iconPath)

    /** The "mine" tab icon, normal and activated. */
    @JvmStatic
    fun buildSecondaryBackground(config: NavigationTheme, context: Context, iconPath: String?): StateListDrawable =
        config.createFabSelector(context, iconPath)

    /**
     * A background that shows [pressedColor] while pressed and [normalColor] otherwise; a null
     * colour leaves that state without a drawable.
     */
    @JvmStatic
    fun createStateDrawable(normalColor: Int?, pressedColor: Int?): StateListDrawable {
        val states = StateListDrawable()
        // The pressed entry goes first: the empty set matches every state.
        if (pressedColor != null) {
            states.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressedColor))
        }
        if (normalColor != null) {
            states.addState(StateSet.NOTHING, ColorDrawable(normalColor))
        }
        return states
    }
}

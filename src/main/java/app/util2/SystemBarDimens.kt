/*
 * Reads system bar and action bar heights in pixels from platform resources and the theme, with
 * SystemBarDimens offering the same calls as static methods.
 */
package app.util2

import android.content.Context
import android.util.TypedValue
import androidx.annotation.DimenRes

fun navigationBarHeight(context: Context): Int = context.getNavigationBarHeight()

fun statusBarHeight(context: Context): Int = context.getStatusBarHeight()

val Context.actionBarHeight: Int
    get() {
        val tv = TypedValue()
        // resolveAttribute returns false when the theme lacks actionBarSize, giving 0; otherwise
        // the complex dimension is converted with the current display metrics.
        return if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        } else 0
    }

fun Context.getDimenPixelSize(@DimenRes resId: Int): Int {
    return resources.getDimensionPixelSize(resId)
}

fun Context.getNavigationBarHeight(): Int {
    // getIdentifier returns 0 when the platform has no such dimen, so the height falls back to 0;
    // the value is the configured resource, not a measure of a visible bar.
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}

fun Context.getStatusBarHeight(): Int {
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}

/**
 * Builds a new DisplayInfo on each read.
 */
val Context.displayHelper: DisplayInfo get() = DisplayInfo(this)

/**
 * The same helpers in call form (SystemBarDimens.x(context, ...)).
 */
object SystemBarDimens {
    @JvmStatic
    fun getDimenPixelSize(context: Context, @DimenRes resId: Int): Int = context.getDimenPixelSize(resId)

    @JvmStatic
    fun getDimensionPixelSize(context: Context, @DimenRes resId: Int): Int = context.getDimenPixelSize(resId)

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = context.getNavigationBarHeight()

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = context.getStatusBarHeight()

    /** The window's size, read once now. */
    @JvmStatic
    fun wrapContext(context: Context): DisplayInfo = context.displayHelper
}

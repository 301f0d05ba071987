package screen

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Size
import android.util.TypedValue
import androidx.annotation.DimenRes

/**
 * Screen size in px from the context's display metrics, and dimension resources read as px.
 */
object ScreenUtils {
    /** A copy of the resources' current UI configuration (orientation, night mode, font scale, screen size). */
    @JvmStatic
    fun getUiConfig(resources: Resources): Configuration = Configuration(resources.configuration)

    /** Width and height of the display the context is on, in px, from its display metrics. */
    @JvmStatic
    fun getScreenSize(context: Context): Size {
        val metrics = context.resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun getDimensionPixelSize(context: Context, @DimenRes resId: Int): Int = context.resources.getDimensionPixelSize(resId)

    @JvmStatic
    fun getDimensionPixelOffset(context: Context, @DimenRes resId: Int): Int = context.resources.getDimensionPixelOffset(resId)

    /** The theme's action bar height in px; 0 when the theme sets none. */
    @JvmStatic
    fun getActionBarHeight(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else 0
    }
}

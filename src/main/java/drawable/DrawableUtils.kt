package drawable

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

object DrawableUtils {
    /**
     * A bottom sheet's background: [color] with the two top corners rounded by 16dp (the live
     * sheets' corner radius) and square bottom corners.
     */
    @JvmStatic
    fun createBackgroundDrawable(@ColorInt color: Int): GradientDrawable {
        val radius = 16 * Resources.getSystem().displayMetrics.density
        return GradientDrawable().apply {
            setColor(color)
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }
}

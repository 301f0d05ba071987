package li.etc.skycommons.view

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.DimenRes

/**
 * dp to whole px against the system display metrics, and dimension resources read as px.
 */
object DimenUtils {
    /**
     * Rounds half away from zero, like [android.content.res.Resources.getDimensionPixelSize]
     * does for a non-zero size.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
        return if (px >= 0) (px + 0.5f).toInt() else (px - 0.5f).toInt()
    }

    @JvmStatic
    fun dp(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun dp2Px(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun getDimensionPixelSize(context: Context, @DimenRes resId: Int): Int {
        return context.resources.getDimensionPixelSize(resId)
    }

    @JvmStatic
    fun getDimenPx(context: Context, @DimenRes resId: Int): Int = getDimensionPixelSize(context, resId)

    @JvmStatic
    fun getPixelSize(context: Context, @DimenRes resId: Int): Int = getDimensionPixelSize(context, resId)

    @JvmStatic
    fun getScreenWidthPixels(): Int = Resources.getSystem().displayMetrics.widthPixels
}

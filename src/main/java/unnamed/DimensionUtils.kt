package unnamed

import android.content.Context
import android.webkit.WebView
import androidx.annotation.DimenRes
import app.util2.SystemBarDimens

/** Sizes in pixels for the pages that name them so, read through [DimenUtils] and [SystemBarDimens]. */
object DimensionUtils {
    @JvmStatic
    fun dp(dp: Int): Int = DimenUtils.dpToPx(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Int = DimenUtils.dpToPx(dp)

    @JvmStatic
    fun dpFloat(dp: Float): Float = DimenUtils.dpToPxFloat(dp)

    @JvmStatic
    fun getDimension(context: Context, @DimenRes resId: Int): Float = DimenUtils.getDimension(context, resId)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = DimenUtils.getWidth(context)

    @JvmStatic
    fun dp2px(dp: Int): Int = DimenUtils.dpToPx(dp)

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = DimenUtils.dpToPx(dp)

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = DimenUtils.dpToPxFloat(dp)

    /** dp to whole pixels with the given context's display density, rounded to nearest. */
    @JvmStatic
    fun toPx(context: Context, dp: Number): Int = (dp.toFloat() * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getDimensionPixelSize(context: Context, @DimenRes resId: Int): Int = DimenUtils.getDimensionPixelSize(context, resId)

    @JvmStatic
    fun getActionBarHeight(context: Context): Int = DimenUtils.getActionBarHeight(context)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = SystemBarDimens.getStatusBarHeight(context)

    /** Takes the web view out of its parent, so that it can be destroyed next. */
    @JvmStatic
    fun release(webView: WebView) = DimenUtils.removeFromParent(webView)

    @JvmStatic
    fun clearWebView(webView: WebView) = release(webView)
}

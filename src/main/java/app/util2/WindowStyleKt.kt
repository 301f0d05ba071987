/*
 * Window helpers for edge-to-edge layouts: applyEdgeToEdge lets content draw behind the system
 * bars and sets bar colors, icon appearance, contrast enforcement and cutout mode. The other
 * helpers later restyle one bar through the window's insets controller. The navigation bar helpers
 * color the bar only when the bottom system bar inset exceeds minBarHeight; otherwise they make it
 * transparent. Every helper accepts a null window and then does nothing.
 */
package app.util2

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.Insets
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.color.MaterialColors
import density.DensityUtils

/**
 * Computed once, when the file's top-level properties are initialized. If it yields 90 px, a
 * bottom inset of 63 stays transparent while 144 gets colored.
 */
val minBarHeight = DensityUtils.dpToPx(30)

/**
 * 保证结构岛适配
 */
fun Window?.applyEdgeToEdge(@ColorInt statusBarColor: Int = Color.TRANSPARENT,
                             @ColorInt navigationBarColor: Int = Color.TRANSPARENT,
                             isAppearanceLightBars: Boolean = false,
                             isContrastEnforcedBars: Boolean = false,): WindowInsetsControllerCompat? {
    // A null window returns null and changes nothing. Otherwise the returned controller lets
    // callers adjust bar behaviour further.
    if (this == null) return null
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    val windowInsets = WindowCompat.getInsetsController(this, decorView)
    // EdgeToEdge
    WindowCompat.setDecorFitsSystemWindows(this, false)
    val navigationBarColorValue = navigationBarColor
    // 导航栏背景颜色
    if (isAppearanceLightBars) {
        // 表意背景浅色，需要显示为黑色文字
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setNavigationBarColor(navigationBarColorValue)
        } else {
            setNavigationBarColor(0x80000000.toInt())
        }
        windowInsets.isAppearanceLightNavigationBars = true
    } else {
        setNavigationBarColor(navigationBarColorValue)
        windowInsets.isAppearanceLightNavigationBars = false
    }
    // 状态栏背景颜色
    val statusBarColorValue = statusBarColor
    // Both branches set the same status bar color; only the icon appearance differs.
    if (isAppearanceLightBars) {
        setStatusBarColor(statusBarColorValue)
        windowInsets.isAppearanceLightStatusBars = true
    } else {
        setStatusBarColor(statusBarColorValue)
        windowInsets.isAppearanceLightStatusBars = false
    }
    // Contrast enforcement exists only from API 29, so on older versions isContrastEnforcedBars
    // has no effect.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        isStatusBarContrastEnforced = isContrastEnforcedBars
        isNavigationBarContrastEnforced = isContrastEnforcedBars
    }
    // Below API 28 the cutout mode is left unchanged; API 28 and 29 get SHORT_EDGES, and 30 and up
    // get ALWAYS.
    if (Build.VERSION.SDK_INT >= 30) {
        attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    } else if (Build.VERSION.SDK_INT >= 28) {
        attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
    return windowInsets
}

/**
 * 系统栏、挖孔区域与可点击元素的合并 insets
 */
fun WindowInsetsCompat.getSystemBarInsets(): Insets {
    // The combined request gives, per side, the largest inset among system bars, display cutout
    // and tappable elements.
    return getInsets(
        WindowInsetsCompat.Type.systemBars()
                or WindowInsetsCompat.Type.displayCutout()
                or WindowInsetsCompat.Type.tappableElement()
    )
}

/**
 * Uses the decor view's window token and flag 0; a null window is ignored.
 */
fun Window?.hideKeyboard() {
    if (this == null) return
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(decorView.windowToken, 0)
}

/**
 * 适配 EdgeToEdge 处理底部导航颜色
 */
fun Window?.applyNavigationBarColor(
    windowInsets: WindowInsetsCompat,
    @ColorRes colorRes: Int,
    isAppearanceLightBars: Boolean
) {
    if (this == null) return
    val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
    val canChange = insets.bottom > minBarHeight // 底部系统栏高于阈值时才着色
    applyNavBarStyle(
        color = if (canChange) {
            // A colorRes of 0 means no color and gives transparent.
            if (colorRes == 0) Color.TRANSPARENT else ContextCompat.getColor(context, colorRes)
        } else {
            Color.TRANSPARENT
        },
        isAppearanceLightBars = isAppearanceLightBars
    )
}

/**
 * 适配 EdgeToEdge 处理底部导航颜色
 */
fun Window?.applyNavigationBarAlpha(
    windowInsets: WindowInsetsCompat,
    isAppearanceLightBars: Boolean,
    @FloatRange(from = 0.0, to = 1.0) alpha: Float,
) {
    if (this == null) return
    val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
    val canChange = insets.bottom > minBarHeight // 底部系统栏高于阈值时才着色
    applyNavBarStyle(
        color = if (canChange) {
            // The theme's colorBackground gets an alpha of 255 × alpha, truncated; 0.5 gives 127.
            // If the attribute is missing, the base color is 0, which is Color.TRANSPARENT.
            if (alpha <= 0f) Color.TRANSPARENT else {
                ColorUtils.setAlphaComponent(
                    MaterialColors.getColor(context, android.R.attr.colorBackground, 0),
                    (255 * alpha).toInt()
                )
            }
        } else {
            Color.TRANSPARENT
        },
        isAppearanceLightBars = isAppearanceLightBars
    )
}

fun Window?.applyNavBarStyle(
    @ColorInt color: Int,
    isAppearanceLightBars: Boolean,
) {
    if (this == null) return
    val windowInsets = WindowCompat.getInsetsController(this, decorView)
    // The status bar appearance is read first and restored on API 30 and up, so this call leaves
    // that flag as it found it.
    val tempIsAppearanceLightStatusBars = windowInsets.isAppearanceLightStatusBars
    if (isAppearanceLightBars) {
        // 表意背景浅色，需要显示为黑色文字
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setNavigationBarColor(color)
        } else {
            setNavigationBarColor(0x80000000.toInt())
        }
        windowInsets.isAppearanceLightNavigationBars = true
    } else {
        setNavigationBarColor(color)
        windowInsets.isAppearanceLightNavigationBars = false
    }
    if (Build.VERSION.SDK_INT >= 30) {
        windowInsets.isAppearanceLightStatusBars = tempIsAppearanceLightStatusBars
    }
}

/**
 * Sets the status bar color and, through the insets controller, whether its icons are drawn for a
 * light background; the color is the same in both branches.
 */
fun Window?.applyStatusBarStyle(
    @ColorInt color: Int,
    isAppearanceLightBars: Boolean,
) {
    if (this == null) return
    val windowInsets = WindowCompat.getInsetsController(this, decorView)
    // 状态栏背景颜色
    val statusBarColorValue = color
    if (isAppearanceLightBars) {
        // 表意背景浅色，需要显示为黑色文字
        setStatusBarColor(statusBarColorValue)
        windowInsets.isAppearanceLightStatusBars = true
    } else {
        setStatusBarColor(statusBarColorValue)
        windowInsets.isAppearanceLightStatusBars = false
    }
}

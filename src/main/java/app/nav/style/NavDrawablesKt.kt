/*
 * Builds navigation icons, state selectors, gradients and colors that switch between a light and a
 * night variant. loadDrawable is the core: it reads an icon from the directory iconPath when one
 * is given, and otherwise from the app's drawable resources. createStateListDrawable combines two
 * such loads into a selector keyed on the activated state. The NavigationTheme extensions only
 * pick which name pairs to pass. The color helpers go through pickColorByMode, which falls back to
 * 0 when parsing fails.
 */
package app.nav.style

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.util.DisplayMetrics
import android.util.StateSet

import androidx.core.content.ContextCompat

import app.util2.isNightMode

import unnamed.ColorLuminance

import java.io.File

/*
 * 处理图标加载、颜色解析、选择器构建等样式需求。
 */
fun NavigationTheme.createNavigationSelector(
    context: Context,
    iconPath: String?
): StateListDrawable {
    return createStateListDrawable(
        context, iconPath,
        discoveryNormal, discoveryNormalDark,
        discoverySelected, discoverySelectedDark
    )
}

/**
 * Returns null when no gradient is given. first holds the colors and second their positions, and
 * LinearGradient needs the two arrays to be the same length.
 */
fun createGradientDrawable(gradientData: Pair<IntArray, FloatArray>?): Drawable? {
    if (gradientData == null) return null
    val drawable = PaintDrawable()
    drawable.shape = RectShape()
    drawable.setShaderFactory(object : ShapeDrawable.ShaderFactory() {
        // The gradient runs over a unit height from y 0 to 1 and is stretched in resize, so it
        // always spans the shape's full height: for height 200 the scale maps 1 to 200.
        private val gradient = LinearGradient(
            0f, 0f, 0f, 1f,
            gradientData.first,
            gradientData.second,
            Shader.TileMode.CLAMP
        )
        private val matrix = Matrix()
        override fun resize(width: Int, height: Int): Shader {
            gradient.getLocalMatrix(matrix)
            matrix.setScale(1f, height.toFloat())
            gradient.setLocalMatrix(matrix)
            return gradient
        }
    })
    return drawable
}

/** 根据当前主题模式加载底部TabIcon */
fun NavigationTheme.createNavigationIcon(context: Context, iconPath: String?):Drawable? {
    return loadDrawable(context, iconPath, homeNormal, homeNormalDark)
}

fun NavigationTheme.createNavigationIconSelected(context: Context, iconPath: String?):Drawable? {
    return loadDrawable(context, iconPath, homeSelected, homeSelectedDark)
}

fun NavigationTheme.createTabSelector(context: Context, iconPath: String?): StateListDrawable {
    return createStateListDrawable(
        context, iconPath,
        interactionNormal, interactionNormalDark,
        interactionSelected, interactionSelectedDark
    )
}

fun NavigationTheme.createIconSelector(context: Context, iconPath: String?): StateListDrawable {
    return createStateListDrawable(
        context, iconPath,
        liveNormal, liveNormalDark,
        liveSelected, liveSelectedDark
    )
}
fun NavigationTheme.createFabSelector(context: Context, iconPath: String?): StateListDrawable {
    return createStateListDrawable(
        context, iconPath,
        mineNormal, mineNormalDark,
        mineSelected, mineSelectedDark
    )
}


/** 根据日夜间模式解析颜色 */
fun resolveColor(resources: Resources, lightColor: String, nightColor: String): Int {
    return pickColorByMode(resources.isNightMode(), lightColor, nightColor)
}

/** 根据日夜间模式解析颜色 */
fun pickColorByMode(isNightUiActive: Boolean, lightColor: String, nightColor: String): Int {
    return try {
        if (isNightUiActive) {
            ColorLuminance.parseColor(nightColor)
        } else {
            ColorLuminance.parseColor(lightColor)
        }
    } catch (e: Exception) {
        // A color string that fails to parse yields 0, which is fully transparent in ARGB, instead
        // of throwing.
        0
    }
}

/** 根据当前日夜间模式加载对应Drawable */
@Suppress("DEPRECATION")
fun loadDrawable(context: Context, iconPath: String?, lightName: String?, nightName: String?): Drawable? {
    // Both names are required, even though only the one for the current mode is used.
    if (lightName.isNullOrEmpty() || nightName.isNullOrEmpty()) return null
    val resources = context.resources
    val isNight = resources.isNightMode()

    if (iconPath != null) {
        // With a directory, the icon file is named by the current mode's name, and the resource
        // lookup below is skipped.
        val assetName = if (isNight) nightName else lightName
        val file = File(iconPath, assetName)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Drawable.createFromPath(file.absolutePath)
        } else {
            val opts = BitmapFactory.Options().apply {
                // Bitmaps are treated as 480 dpi art and scaled to the screen: on a 320 dpi device
                // a 96 px image decodes to 64 px.
                inDensity = DisplayMetrics.DENSITY_DEFAULT * 3
                inTargetDensity = context.resources.displayMetrics.densityDpi
            }
            val bitmap = file.inputStream().buffered().use { BitmapFactory.decodeStream(it, null, opts) }
            bitmap?.let { BitmapDrawable(context.resources, it) }
        }
    }
    // Without a directory, the name is resolved as a drawable resource in the app's own package.
    val resId = if (isNight) nightName else lightName
    return ContextCompat.getDrawable(context,
        context.resources.getIdentifier(resId, "drawable", context.packageName))
}

/** 构建带选中/未选中状态的StateListDrawable */
fun createStateListDrawable(
    context: Context,
    iconPath: String?,
    normalLight: String?,
    normalDark: String?,
    selectedLight: String?,
    selectedDark: String?
): StateListDrawable {
    val states = StateListDrawable()
    val normalDrawable = loadDrawable(context, iconPath, normalLight, normalDark)
    val selectedDrawable = loadDrawable(context, iconPath, selectedLight, selectedDark)

    // The activated state is added before the wildcard, because StateListDrawable uses the first
    // matching entry and StateSet.NOTHING matches every state. A load that returns null leaves its
    // state out.
    if (selectedDrawable != null) {
        states.addState(intArrayOf(android.R.attr.state_activated), selectedDrawable)
    }
    if (normalDrawable != null) {
        states.addState(StateSet.NOTHING, normalDrawable)
    }
    return states
}

/** 根据NavigationTheme解析背景色工具方法 */
fun NavigationTheme.getNavigationBackgroundColor(resources: Resources): Int {
    return resolveColor(resources,  backgroundColor, backgroundColorDark)
}

/** 根据NavigationTheme解析文字颜色 */
fun NavigationTheme.getNavigationTextColors(resources: Resources): ColorStateList {
    val isNight = resources.isNightMode()
    val colorNormal = pickColorByMode(isNight, textColorNormal, textColorNormalDark)

    val colorSelected = pickColorByMode(isNight,textColorSelected, textColorSelectedDark)

    // The order matches the states array, with activated first and then the catch-all default, for
    // the same first-match reason as the selector.
    val colors = intArrayOf(colorSelected, colorNormal)
    val states = arrayOf(intArrayOf(android.R.attr.state_activated), StateSet.NOTHING)
    return ColorStateList(states, colors)
}

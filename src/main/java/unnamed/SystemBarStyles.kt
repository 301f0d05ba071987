/*
 * Extension factories on SystemBarStyle.Companion build edge-to-edge bar styles, and an object
 * exposes the same factories as plain functions that take the companion. Most pass transparent
 * scrims to auto, which picks light or dark bar content from the system theme. autoLightStyle uses
 * translucent scrims instead, and darkStyle always gives a dark style.
 */
package unnamed

import android.graphics.Color
import androidx.activity.SystemBarStyle

fun SystemBarStyle.Companion.autoTransparentStyle() = auto(
    Color.TRANSPARENT,
    Color.TRANSPARENT
)

fun SystemBarStyle.Companion.autoLightStyle() = auto(
    lightScrim = 0x80_ffffff.toInt(), // 浅色模式下通知栏和导航栏的半透明遮罩色
    darkScrim = 0x80_121212.toInt(), // 深色模式下通知栏和导航栏的半透明遮罩色
)

fun SystemBarStyle.Companion.darkStyle() = dark(Color.TRANSPARENT)

/**
 * transparentStyle and statusBarStyle build the same style as autoTransparentStyle.
 */
fun SystemBarStyle.Companion.transparentStyle() = auto(Color.TRANSPARENT, Color.TRANSPARENT)

fun SystemBarStyle.Companion.statusBarStyle() = auto(Color.TRANSPARENT, Color.TRANSPARENT)

/** The styles above, called with the companion as an argument. */
object SystemBarStyles {
    fun autoTransparentStyle(companion: SystemBarStyle.Companion) = companion.autoTransparentStyle()
    fun autoLightStyle(companion: SystemBarStyle.Companion) = companion.autoLightStyle()
    fun darkStyle(companion: SystemBarStyle.Companion) = companion.darkStyle()
    fun transparentStyle(companion: SystemBarStyle.Companion) = companion.transparentStyle()
    fun statusBarStyle(companion: SystemBarStyle.Companion) = companion.statusBarStyle()
}

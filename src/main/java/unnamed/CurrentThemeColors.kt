package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Kotlin-facing reader of the current composition's theme colours (ThemeColors2.current /
 * ThemeColors2.colors). Each member reads PersonaScaffold.localThemeColors, as the compiled
 * accessor ThemeColors2.getColor(composer) does for Java callers.
 */
object CurrentThemeColors {
    @Composable
    operator fun invoke(): ColorPair = PersonaScaffold.localThemeColors.current

    val primary: Color
        @Composable get() = invoke().primary

    val background: Color
        @Composable get() = Color(invoke().background.toULong())

    val surface: Color
        @Composable get() = invoke().surface

    val onSurface: Color
        @Composable get() = invoke().onSurface

    @Composable
    fun content(alpha: Float): Color = invoke().content(alpha)

    @Composable
    fun copyWithAlpha(alpha: Float): Color = invoke().copyWithAlpha(alpha)

    @Composable
    fun overlay(alpha: Float): Color = invoke().overlay(alpha)
}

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

    /** Hint text and idle indicators over the surface: onSurface at 0x4c (about 30%) alpha, the hint alpha of the app's colour helpers. */
    val hintOnSurface: Color
        @Composable get() = invoke().onSurface.copy(alpha = 0x4c / 255f)

    @Composable
    fun content(alpha: Float): Color = invoke().content(alpha)

    @Composable
    fun copyWithAlpha(alpha: Float): Color = invoke().copyWithAlpha(alpha)

    @Composable
    fun overlay(alpha: Float): Color = invoke().overlay(alpha)

    /** Accent text (a selected row's label): the theme's first accent colour. */
    val textAccent1: Color
        @Composable get() = AppTheme.accentColors.accent

    /** Primary text at the given alpha: the scheme's text colour. */
    @Composable
    fun textPrimary(alpha: Float): Color = invoke().content(alpha)
}

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/**
 * The themed root of the Compose screens: provides the day or night ColorPair through
 * [localThemeColors] (read by ThemeColors2) inside AppTheme. [Content] only themes its content;
 * [Scaffold] also fills the screen with the scheme's background. The content comes in its compiled
 * form (a composable lambda taking the composer and the changed flags), as the callers pass it.
 */
object PersonaScaffold {
    /** Where no root provides a scheme, the window's theme picks it: a dark one (app_theme_night) the night scheme. */
    @JvmField
    val localThemeColors: ProvidableCompositionLocal<ColorPair> = compositionLocalWithComputedDefaultOf {
        val attrs = LocalContext.currentValue.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.isLightTheme))
        val light = attrs.getBoolean(0, true).also { attrs.recycle() }
        if (light) ThemeColors3.lightScheme else ThemeColors3.darkScheme
    }

    @JvmStatic
    @Composable
    fun Content(darkTheme: Boolean = isSystemInDarkTheme(), content: Function2<Composer, Int, Any?>) {
        Themed(darkTheme) { content(currentComposer, 0) }
    }

    @JvmStatic
    @Composable
    fun Scaffold(darkTheme: Boolean = isSystemInDarkTheme(), content: Function2<Composer, Int, Any?>) {
        Themed(darkTheme) {
            Box(Modifier.fillMaxSize().background(CurrentThemeColors.background)) {
                content(currentComposer, 0)
            }
        }
    }

    @Composable
    private fun Themed(darkTheme: Boolean, body: @Composable () -> Unit) {
        val scheme: ColorPair = if (darkTheme) ThemeColors3.darkScheme else ThemeColors3.lightScheme
        CompositionLocalProvider(localThemeColors provides scheme) {
            AppTheme(body)
        }
    }

    @Composable
    operator fun invoke(content: Function2<Composer, Int, Any?>) {
        Scaffold(content = content)
    }
}

package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The app's Compose theme: `AppTheme { ... }` wraps content in the light or dark scheme that the
 * system asks for; the members give the theme's colours, text styles and shapes.
 */
object AppTheme {
    /** The accent (0xFF45DDEA) and the white that is drawn on it; ThemeColors3 uses the same. */
    private val accent = Color(0xFF45DDEA)

    class Typography(val button: TextStyle, val body: TextStyle, val normal: TextStyle)

    /** Foreground colours: black in the day scheme, white at night. */
    class Colors(val text: Color, val background: Color) {
        fun contentColor(alpha: Float): Color = text.copy(alpha = alpha)

        fun content(alpha: Float): Color = contentColor(alpha)
    }

    class AccentColors(val accent: Color, val onAccent: Color)

    class Shapes(val input: RoundedCornerShape)

    val typography = Typography(
        button = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
        body = AppTextStyles.body,
        normal = AppTextStyles.regular,
    )

    val shapes = Shapes(input = RoundedCornerShape(12.dp))

    private val dayColors = Colors(text = Color.Black, background = Color.White)
    private val nightColors = Colors(text = Color.White, background = Color.Black)

    val colors: Colors
        @Composable get() = if (isSystemInDarkTheme()) nightColors else dayColors

    val accentColors: AccentColors
        @Composable get() = AccentColors(accent = accent, onAccent = Color.White)

    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        val dark = isSystemInDarkTheme()
        val scheme = if (dark) {
            darkColorScheme(primary = accent, onPrimary = Color.White, background = Color.Black, onBackground = Color.White)
        } else {
            lightColorScheme(primary = accent, onPrimary = Color.White, background = Color.White, onBackground = Color.Black)
        }
        MaterialTheme(colorScheme = scheme, content = content)
    }
}

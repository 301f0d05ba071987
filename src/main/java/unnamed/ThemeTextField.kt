/*
 * Supplies shared Material 3 text field styling: a fixed 10 dp padding on every side, and a
 * composable colors function that builds TextFieldColors from the current theme. Text uses the
 * theme text color in every state and is dimmed to half opacity when disabled. Placeholders use
 * that color at 20% opacity. Containers take the caller's color, which defaults to
 * CurrentThemeColors.surface. All indicator colors are transparent, so the field draws no
 * indicator line. Because colors is composable, it must be called from composition.
 */
@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ThemeTextField {
    val contentPadding = PaddingValues(10.dp)

    @Composable
    fun colors(containerColor: Color = CurrentThemeColors.surface): TextFieldColors {
        return TextFieldDefaults.colors(
            focusedTextColor = CurrentThemeColors().textColor,
            unfocusedTextColor = CurrentThemeColors().textColor,
            disabledTextColor = CurrentThemeColors().textColor.copy(alpha = 0.5f),
            errorTextColor = CurrentThemeColors().textColor,
            focusedContainerColor = containerColor,
            unfocusedContainerColor = containerColor,
            disabledContainerColor = containerColor,
            errorContainerColor = containerColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            focusedPlaceholderColor = CurrentThemeColors().textColor.copy(alpha = 0.2f),
            unfocusedPlaceholderColor = CurrentThemeColors().textColor.copy(alpha = 0.2f),
            disabledPlaceholderColor = CurrentThemeColors().textColor.copy(alpha = 0.2f),
            errorPlaceholderColor = CurrentThemeColors().textColor.copy(alpha = 0.2f),
        )
    }
}

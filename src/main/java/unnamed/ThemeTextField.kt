@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velvoto.crucio.ui.ugc.publish.tools.ThemeColors

/**
 * Shared text field styling so theme fields match without repeating the full color set.
 */
object ThemeTextField {
    val contentPadding = PaddingValues(10.dp)

    @Composable
    fun colors(containerColor: Color = ThemeColors.colors().r): TextFieldColors {
        return TextFieldDefaults.colors(
            focusedTextColor = ThemeColors.colors().z,
            unfocusedTextColor = ThemeColors.colors().z,
            disabledTextColor = ThemeColors.colors().z.copy(alpha = 0.5f),
            errorTextColor = ThemeColors.colors().z,
            focusedContainerColor = containerColor,
            unfocusedContainerColor = containerColor,
            disabledContainerColor = containerColor,
            errorContainerColor = containerColor,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            errorIndicatorColor = Color.Transparent,
            focusedPlaceholderColor = ThemeColors.colors().z.copy(alpha = 0.2f),
            unfocusedPlaceholderColor = ThemeColors.colors().z.copy(alpha = 0.2f),
            disabledPlaceholderColor = ThemeColors.colors().z.copy(alpha = 0.2f),
            errorPlaceholderColor = ThemeColors.colors().z.copy(alpha = 0.2f),
        )
    }
}

/*
 * Stores a Material3 Button's settings and draws the button when invoked from a composable. It
 * sets a minimum height and gives the content its text style.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

class ThemeStyleButtonContent(
    val modifier: Modifier,
    val minHeight: Float,
    val onClick: () -> Unit,
    val shape: Shape,
    val colors: ButtonColors,
    val border: BorderStroke?,
    val contentPadding: PaddingValues,
    val textStyle: TextStyle,
    val content: @Composable RowScope.() -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments follow Button's order, so enabled is always true and elevation and
        // interactionSource are null. minHeight becomes dp, so 40f gives a button at least 40.dp
        // tall.
        Button(
            onClick, modifier
                .defaultMinSize(minHeight = minHeight.dp), true, shape,
            colors, null,
            border, contentPadding, null,
        ) {
            // Button content rendered with the theme's text style
            ProvideTextStyle(textStyle) {
                // Runs in the Button's RowScope, so the content is laid out as a row.
                content()
            }
        }
    }
}

@file:JvmName("ListModifierHelper")

package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp

/**
 * Fades the list's top and/or bottom edge over [edge] while the list can still scroll that way
 * (the tag editor's recommend list: top; the chapter picker: bottom). Drawn offscreen so the DstIn
 * bands mask only the list's own pixels, as ScrollEdgeGradientAction does for a ScrollState.
 */
fun Modifier.lazyColumnModifier(state: LazyListState, edge: Dp, top: Boolean, bottom: Boolean): Modifier =
    graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            drawContent()
            val fade = edge.toPx()
            if (top && state.canScrollBackward && fade > 0f) {
                drawRect(
                    brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Black), 0f, fade),
                    size = Size(size.width, fade),
                    blendMode = BlendMode.DstIn
                )
            }
            if (bottom && state.canScrollForward && fade > 0f) {
                drawRect(
                    brush = Brush.verticalGradient(listOf(Color.Black, Color.Transparent), size.height - fade, size.height),
                    topLeft = Offset(0f, size.height - fade),
                    blendMode = BlendMode.DstIn
                )
            }
        }

/*
 * Fades the top and bottom edges of a lazy list while it can still scroll in that direction.
 * invoke draws the list content first. It then paints a vertical gradient over each enabled edge
 * with DstIn blending, which keeps content in proportion to the gradient's alpha, so the content
 * fades out toward the edge. The height of each band comes from EdgeFadeExtent, applied to the
 * list state and the fade length in pixels.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

class LazyListEdgeFade(
    private val fadeLength: Float,
    private val showStartFade: Boolean,
    private val listState: LazyListState,
    private val showEndFade: Boolean
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(drawScope: ContentDrawScope) {
        drawScope.drawContent()
        // fadeLength is in dp; at density 2, a value of 16 becomes 32 px.
        val fadeLengthPx = with(drawScope) { fadeLength.dp.toPx() }
        // Despite the names, these values are heights in pixels and set how far each gradient and
        // rectangle reach.
        val startAlpha = derivedStateOf(EdgeFadeExtent(this.listState, fadeLengthPx, 0))
        val endAlpha = derivedStateOf(EdgeFadeExtent(this.listState, fadeLengthPx, 1))

        // Draw start fade (top)
        if (this.showStartFade && this.listState.canScrollBackward && startAlpha.value > 0.0f) {
            val startAlphaValue = startAlpha.value
            val startGradient = Brush.verticalGradient(
                listOf(Color.Transparent, Color.Black),
                startY = 0.0f,
                endY = startAlphaValue
            )
            drawScope.drawRect(
                brush = startGradient,
                topLeft = Offset.Zero,
                size = Size(drawScope.size.width, startAlphaValue),
                blendMode = BlendMode.DstIn
            )
        }

        // Draw end fade (bottom)
        if (this.showEndFade && this.listState.canScrollForward && endAlpha.value > 0.0f) {
            val endAlphaValue = endAlpha.value
            val endGradient = Brush.verticalGradient(
                listOf(Color.Black, Color.Transparent),
                startY = drawScope.size.height - endAlphaValue,
                endY = drawScope.size.height
            )
            // With no size given, the rectangle runs from topLeft to the bottom-right corner,
            // covering exactly the end band.
            drawScope.drawRect(
                brush = endGradient,
                topLeft = Offset(0.0f, drawScope.size.height - endAlphaValue),
                blendMode = BlendMode.DstIn
            )
        }
    }
}

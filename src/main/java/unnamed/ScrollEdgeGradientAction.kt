/*
 * Wraps one captured target and float into a one-argument function whose behaviour is picked by
 * type. Types 0, 1, 3 and any other value pass the cast target, float and argument to
 * callLibraryLambda, together with a Compose class name and lambda name. Type 2 draws the content
 * for a ScrollState, then masks each edge that can still scroll with a gradient. The secondary
 * constructor only swaps the first two arguments.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.material3.ExperimentalMaterial3ExpressiveApi::class)

package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref

class ScrollEdgeGradientAction(
    val target: Any?,
    val animatedGradientSize: Float,
    val type: Byte
) : (Any?) -> Any? {

    constructor(animatedGradientSize: Float, target: Any?, type: Byte) : this(target, animatedGradientSize, type)

    override fun invoke(arg: Any?): Any? {
        return when (type.toInt()) {
            0 -> callLibraryLambda("androidx.compose.material3.BottomSheetKt", "sheetPredictiveBackScaling\$lambda\$0", target as SheetState, animatedGradientSize, arg as GraphicsLayerScope)
            1 -> callLibraryLambda("androidx.compose.foundation.gestures.DragGestureNode", "processAwaitTouchSlop\$lambda\$3", animatedGradientSize, target as Ref.BooleanRef, arg)
            2 -> {
                // Fades out the top/bottom edge of the content while it can still scroll in that direction.
                val state = target as ScrollState
                val scope = arg as ContentDrawScope
                // The content is drawn first so that the DstIn rectangles below keep it only where
                // the gradient is opaque, fading the edges.
                scope.drawContent()
                // animatedGradientSize is read as dp and converted to pixels with the scope's
                // density.
                val gradientPx = with(scope) { Dp(animatedGradientSize).toPx() }
                val topFadeState = derivedStateOf(ScrollStateDerivedValue(state, 2))
                val bottomFadeState = derivedStateOf(ScrollStateDerivedValue(state, 3))
                // Each fade equals its derived value capped at the gradient size. With gradientPx
                // 40, a value of 25 gives 25 and a value of 60 gives 40.
                val topFade = ((topFadeState.value as Number).toInt() / gradientPx).coerceAtMost(1.0f) * gradientPx
                val bottomFade = ((bottomFadeState.value as Number).toInt() / gradientPx).coerceAtMost(1.0f) * gradientPx
                // A zero or negative fade skips the mask. The top strip runs from transparent to
                // black.
                if (state.canScrollBackward && topFade > 0.0f) {
                    scope.drawRect(
                        brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Black), 0.0f, topFade),
                        size = Size(scope.size.width, topFade),
                        blendMode = BlendMode.DstIn
                    )
                }
                // The bottom strip mirrors the top one, ending at the content's bottom edge.
                if (state.canScrollForward && bottomFade > 0.0f) {
                    scope.drawRect(
                        brush = Brush.verticalGradient(
                            listOf(Color.Black, Color.Transparent),
                            scope.size.height - bottomFade,
                            scope.size.height
                        ),
                        topLeft = Offset(0.0f, scope.size.height - bottomFade),
                        blendMode = BlendMode.DstIn
                    )
                }
                Unit
            }
            3 -> callLibraryLambda("androidx.compose.material3.carousel.StrategyKt", "createShiftedKeylineListForContentPadding\$lambda\$1", target, animatedGradientSize, arg)
            else -> callLibraryLambda("androidx.compose.material3.TabIndicatorOffsetNode", "measure_3p2s80s\$lambda\$3", target as Placeable, animatedGradientSize, arg as Placeable.PlacementScope)
        }
    }
}

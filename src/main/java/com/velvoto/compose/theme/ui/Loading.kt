/*
 * Draws an animated twelve-tick loading spinner on a Canvas and can show it inside a dialog.
 * LoadingView turns an integer infinite transition into a rotation in 30-degree steps and calls
 * drawTicks inside a saved canvas state. drawTicks changes the draw transform cumulatively, so it
 * depends on LoadingView restoring the canvas afterwards.
 */
package com.velvoto.compose.theme.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun LoadingView(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onBackground,
    isRunning: Boolean = true
) {
    val alpha = color.alpha

    // Counts integers from 0 up to 11 over 600 ms with linear easing, then restarts, giving one
    // value per tick position.
    val animateValue = rememberInfiniteTransition().animateValue(
        initialValue = 0,
        targetValue = 11,
        typeConverter = Int.VectorConverter,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 600,
                delayMillis = 0,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "loading animation"
    )

    // Mirrors the isRunning parameter in state that the Canvas draw block reads; the effect below
    // rewrites it whenever the parameter changes.
    val isRunningState = remember {
        mutableStateOf(isRunning)
    }

    LaunchedEffect(isRunning) {
        isRunningState.value = isRunning
    }

    Box(
        modifier = modifier.size(24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // Each step turns the ring by 30 degrees, so a value of 4 gives 120 degrees; when
            // stopped the ring stays at 0.
            val step = if (isRunningState.value) animateValue.value * 30f else 0f
            val pivot = size.center
            val savePoint = drawContext.size
            // Restore undoes this rotation and every transform that drawTicks leaves behind, and
            // the draw size is put back as well.
            drawContext.canvas.save()
            try {
                drawContext.transform.rotate(step, pivot)
                drawTicks(
                    size = this,
                    color,
                    alpha = alpha
                )
            } finally {
                drawContext.canvas.restore()
                drawContext.size = savePoint
            }
        }
    }
}

// Draws twelve rounded ticks around the center, each one more opaque than the previous.
private fun drawTicks(
    size: DrawScope,
    color: Color,
    alpha: Float
) {
    // A tick is a twelfth of the width thick and a sixth long, so at 72 px it is 6 px wide and 12
    // px long.
    val smallValue = size.size.width / 12
    val bigValue = size.size.width / 6

    size.drawContext.transform.translate(
        size.size.center.x - smallValue / 2,
        size.size.center.y - smallValue / 2
    )

    // Alpha rises from 1/12 of the base alpha on the first tick to the full base alpha on the
    // twelfth.
    repeat(12) { i ->
        val colorAlpha = alpha * ((i + 1) / 12f)
        val colorLoading = color.copy(alpha = colorAlpha)

        // Rotations are not undone inside the loop, so they add up to 360 degrees over twelve
        // ticks, each pivoting at the center point divided by 12.
        size.drawContext.transform.rotate(
            30f,
            size.size.center / 12f
        )
        // Moves outward toward the edge; at 72 px offsetY is -36 + 6 = -30.
        val offsetY = -size.size.width / 2 + smallValue
        size.drawContext.transform.translate(
            smallValue / 2,
            offsetY
        )
        try {
            size.drawLine(
                color = colorLoading,
                start = Offset.Zero,
                end = Offset(0f, bigValue),
                strokeWidth = smallValue,
                cap = StrokeCap.Round
            )
        } finally {
            // Undoing only the translation keeps the next rotation turning about the same origin.
            size.drawContext.transform.translate(
                -smallValue / 2,
                -offsetY
            )
        }
    }
}

@Composable
fun LoadingDialog(
    isRunning: Boolean,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false
    )
) {
    // The dialog exists only while isRunning is true, and its LoadingView uses its default
    // arguments, so it always animates.
    if (isRunning) {
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = properties
        ) {
            LoadingView()
        }
    }
}

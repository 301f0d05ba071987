/*
 * Shows a loading spinner, either alone or inside a dialog. An infinite transition steps an
 * integer from 0 to 11 every 600ms, and each value rotates the canvas by 30 degrees.
 * drawLoadingSpinner then draws twelve spokes whose alpha rises around the circle, so the faded
 * tail appears to turn. LoadingDialog only wraps a LoadingView in a Dialog window.
 */
@file:JvmName("LoadingComponents")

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
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import unnamed.ThemeColors2

/**
 * 加载对话框
 */
@Composable
fun LoadingDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false,
    ),
) {
    // When visible is false, the Dialog leaves composition, and the window and its spinner are
    // removed.
    if (visible) {
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = properties,
        ) {
            // The 32dp box holds the 24dp LoadingView at its top start, because LoadingView fixes
            // its own size.
            Box(Modifier.size(32.dp))
            { LoadingView() }
        }
    }
}

/**
 * 加载视图（旋转动画）
 *
 * @param modifier 修饰符
 * @param color 加载动画颜色
 * @param visible 是否可见，用于控制动画的显示和隐藏
 */
@Composable
fun LoadingView(
    modifier: Modifier = Modifier,
    color: Color = ThemeColors2.current.hintOnSurface,
    visible: Boolean = true,
) {
    // 颜色的透明度
    val alpha = color.alpha

    // 旋转动画控制
    val transition = rememberInfiniteTransition()
    // Integer steps make the spinner jump one spoke at a time rather than turn smoothly. Restart
    // mode jumps back from 11 to 0, and 0 and 12 steps give the same angle.
    val state = transition.animateValue(
        0,
        11,
        Int.VectorConverter,
        infiniteRepeatable(
            animation = tween(
                600,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "loading animation"
    )

    // 保存可见状态
    val visibleState = remember { mutableStateOf(visible) }

    // 同步可见状态
    LaunchedEffect(visible) {
        // remember keeps only the first visible value, so this effect copies each later change
        // into the state that the Canvas reads.
        visibleState.value = visible
    }

    Box(
        modifier
            .size(24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Canvas(Modifier.fillMaxSize()) {
            // When hidden, the canvas draws nothing, but the infinite transition keeps running.
            if (visibleState.value) {
                // 每一步旋转一条线段的角度
                rotate(state.value * 30f) {
                    // Example: state 3 rotates the whole spinner by 90 degrees around the canvas
                    // centre before the spokes are drawn.
                    drawLoadingSpinner(alpha, color, this)
                }
            }
        }
    }
}

/**
 * 绘制12条围绕中心的线段，透明度依次递增
 */
fun drawLoadingSpinner(alpha: Float, color: Color, scope: DrawScope) {
    // 线段宽度
    val strokeWidth = scope.size.width / 12f
    // 线段长度
    val lineLength = scope.size.width / 6f
    // For a 24dp canvas, the stroke is 2dp and the spoke length is 4dp, so halfStroke is 1dp.
    val halfStroke = strokeWidth / 2f
    // This change to the transform is not undone inside the function. It stays in effect for every
    // spoke drawn below.
    scope.drawContext.transform.translate(
        scope.size.center.x - halfStroke,
        scope.size.center.y - halfStroke
    )
    // Each pass adds 30 degrees to the rotation applied by earlier passes, so the twelve spokes
    // together make a full circle.
    for (step in 1..12) {
        // Alpha grows linearly with the step. Step 1 gets alpha/12 and step 12 gets the full alpha
        // of color.
        val lineColor = color.copy(alpha = step * alpha / 12f)
        scope.drawContext.transform.rotate(30f, scope.size.center / 12f)
        // The spoke starts near the top edge. For a 24dp width, the offset is -12dp + 2dp = -10dp.
        val offsetY = -scope.size.width / 2f + strokeWidth
        scope.translate(halfStroke, offsetY) {
            drawLine(lineColor, Offset(0f, 0f), Offset(0f, lineLength), strokeWidth, StrokeCap.Round)
        }
    }
}

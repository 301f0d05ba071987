/*
 * Draws a looping loading indicator made of three drawables stacked at the bottom of a box, each
 * bouncing up and down while squashing and stretching. PageLoading builds lists of offset and
 * scale keyframes. createAnimationValues turns each list into an infinite animation on one shared
 * InfiniteTransition and returns the current values as a Triple of translationY, scaleX and
 * scaleY. loadingImage applies that Triple through graphicsLayer. All three images share the
 * duration and scale lists and differ only in how high they jump, so they move in step.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEachIndexed
import li.etc.skywidget.R

/**
 * Triple order is translationY in pixels, scaleX, scaleY; graphicsLayer scales around the layer
 * centre by default, while the image itself stays anchored to the box's bottom centre.
 */
@Composable
fun BoxScope.loadingImage(
    @DrawableRes resourceId: Int,
    animateParam: Triple<Float, Float, Float>,
    modifier: Modifier = Modifier,
) {
    Image(
        painterResource(resourceId),
        contentDescription = null,
        modifier = modifier
            .align(Alignment.BottomCenter)
            .graphicsLayer(
                scaleX = animateParam.second,
                scaleY = animateParam.third,
                translationY = animateParam.first,
            ),
        contentScale = ContentScale.Fit,
    )
}

@Composable
fun PageLoading(
    modifier: Modifier = Modifier,
    size: Dp = 48.dp,
    delta: Dp = 5.dp,
    duration: Int = 640,
) {
    val infiniteTransition = rememberInfiniteTransition()
    // Converted to pixels because graphicsLayer translation is in pixels; for example, 5.dp at
    // density 2 gives 10f.
    val deltaDp = with(LocalDensity.current) { delta.toPx() }
    // Positive y moves down, so each image first dips by delta and then rises; at 10px this image
    // peaks at -35px, the second at -20px and the third at -5px.
    val dyList1 = listOf(
        0f,
        deltaDp,
        -3.5f * deltaDp,
        deltaDp,
        0f,
    )
    val dyList2 = listOf(
        0f,
        deltaDp,
        -2.0f * deltaDp,
        deltaDp,
        0f,
    )

    val dyList3 = listOf(
        0f,
        deltaDp,
        -0.5f * deltaDp,
        deltaDp,
        0f,
    )

    // Nine scale keyframes against five offset keyframes: at 640 ms, scales change every 80 ms and
    // offsets every 160 ms, so both reach 0.9 and 1.1 at 320 ms, exactly at the jump peak.
    val scaleXList = listOf(
        1f,
        1f,
        0.96f,
        0.93f,
        0.9f,
        0.93f,
        0.96f,
        1f,
        1f,
    )
    val scaleYList = listOf(
        1f,
        0.85f,
        0.93f,
        1.01f,
        1.1f,
        1.01f,
        0.93f,
        0.85f,
        1f,
    )
    val animateParam1 = createAnimationValues(infiniteTransition, duration, dyList1, scaleXList, scaleYList)
    val animateParam2 = createAnimationValues(infiniteTransition, duration, dyList2, scaleXList, scaleYList)
    val animateParam3 = createAnimationValues(infiniteTransition, duration, dyList3, scaleXList, scaleYList)
    // Later children draw on top, so the highest-jumping image 01 covers the other two.
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.TopStart,
    ) {
        loadingImage(R.drawable.ic_empty_loading_03, animateParam3)
        loadingImage(R.drawable.ic_empty_loading_02, animateParam2)
        loadingImage(R.drawable.ic_empty_loading_01, animateParam1)
    }
}

@Composable
fun createAnimationValues(
    infiniteTransition: InfiniteTransition,
    duration: Int,
    dyList: List<Float>,
    scaleXList: List<Float>,
    scaleYList: List<Float>,
): Triple<Float, Float, Float> {
    // Each list needs at least two entries, because first() throws on an empty list and a size of
    // 1 makes the keyframe spacing divide by zero.
    val dySize = dyList.size
    val scaleXSize = scaleXList.size
    val scaleYSize = scaleYList.size
    // remember keeps a single ease-in-out easing instance across recompositions.
    val easing = remember {
        Easing { fraction -> CubicBezierEasing(0.44f, 0f, 0.56f, 1f).transform(fraction) }
    }
    // Keyframes are spread evenly over the duration
    val dy = infiniteTransition.animateFloat(
        initialValue = dyList.first(),
        targetValue = dyList.first(),
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // Integer division floors the spacing before multiplying, so 640 over 5 points
                // gives keyframes at 0, 160, …, 640. With 650 and 9 points, the last keyframe
                // falls at 648 ms. The first and last values match, so Restart loops without a
                // jump.
                durationMillis = duration
                dyList.fastForEachIndexed { index, value ->
                    value at (duration / (dySize - 1) * index) with easing
                }
            },
            repeatMode = RepeatMode.Restart,
        ),
    )
    val scaleX = infiniteTransition.animateFloat(
        initialValue = scaleXList.first(),
        targetValue = scaleXList.first(),
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = duration
                scaleXList.fastForEachIndexed { index, value ->
                    value at (duration / (scaleXSize - 1) * index) with easing
                }
            },
            repeatMode = RepeatMode.Restart,
        ),
    )
    val scaleY = infiniteTransition.animateFloat(
        initialValue = scaleYList.first(),
        targetValue = scaleYList.first(),
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = duration
                scaleYList.fastForEachIndexed { index, value ->
                    value at (duration / (scaleYSize - 1) * index) with easing
                }
            },
            repeatMode = RepeatMode.Restart,
        ),
    )
    // Reading value here makes the caller recompose on every frame with fresh numbers.
    return Triple(dy.value, scaleX.value, scaleY.value)
}

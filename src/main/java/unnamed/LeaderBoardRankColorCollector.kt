/*
 * Collects theme colors from a flow and applies them to the rank fragment's views. Each emission
 * immediately repaints colorView with the fixed overlay color composited over the theme color.
 * Only when the color differs from the fragment's currentColor does it animate shapeView over 300
 * ms from its present tint to the new color. currentColor and colorAnimator live on the fragment,
 * so every emission reads and replaces the same shared state.
 */
package unnamed

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import androidx.core.graphics.ColorUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.velvoto.crucio.feature.role.rank.RoleUserLeaderBoardRankFragment
import kotlinx.coroutines.flow.FlowCollector

class LeaderBoardRankColorCollector(
    private val fragment: RoleUserLeaderBoardRankFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val themeColor = value
        val f = fragment

        // 直接更新 colorView 背景色
        f.binding.colorView.setBackgroundColor(ColorUtils.compositeColors(0x80000000.toInt(), themeColor))

        // colorView has already been updated at this point, so a repeated color still refreshes it
        // but starts no animation.
        val previousColor = f.currentColor
        if (previousColor == themeColor) {
            return
        }

        // 获取当前 shapeView 颜色作为动画起始色
        val startColor = (f.binding.shapeView.background as? MaterialShapeDrawable)?.tintList?.defaultColor
        // currentColor is stored before the animation runs, so a second emission of the same color
        // during the animation returns early.
        f.currentColor = themeColor
        // Cancelling first stops an older animator from still writing frames to the same
        // background.
        f.colorAnimator?.cancel()

        val evaluator = ArgbEvaluator()
        f.colorAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300L
            addUpdateListener { animation: ValueAnimator ->
                val fraction = animation.animatedValue as Float
                // A new drawable is built on every frame from the interpolated color.
                f.binding.shapeView.background = CrucioDrawableUtils.createBottomCornerDrawable(
                    evaluator.evaluate(fraction, startColor ?: themeColor, themeColor) as Int,
                    0,
                    0,
                    startColor,
                    12.dp
                )
            }
            start()
        }
    }
}

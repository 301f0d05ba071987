/*
 * Animates a role fragment's background toward each emitted color. A value equal to the pending
 * color is skipped. Otherwise any running animator is cancelled, and a new 300 ms animator from 0
 * to 1 is started and stored on the fragment so the next emission can cancel it.
 */
package unnamed

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import kotlinx.coroutines.flow.FlowCollector

class RoleColorCollector(val fragment: RoleDetail2Fragment) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val pendingColor = fragment.pendingInteger
        // 忽略重复的颜色
        if (pendingColor != null && pendingColor == value) {
            return
        }

        // 获取原色
        val background = fragment.binding.backgroundView.background
        val bgColor = background as? MaterialShapeDrawable
        val originColor = bgColor?.tintList?.defaultColor
        // This is recorded before the animation starts, so a repeat emission of the same value
        // returns early.
        fragment.pendingInteger = value

        fragment.lightUpAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(300).apply {
            addUpdateListener(
                LeaderBoardColorUpdateListener(
                    0,
                    value,
                    ArgbEvaluator(),
                    originColor,
                    fragment
                )
            )
            start()
        }
        fragment.lightUpAnimator = animator
    }

}

package unnamed

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment

/**
 * Animator listener that blends the background tint from the original color to the new one; the
 * type picks the target. Type 0: the role detail page's background view.
 */
class LeaderBoardColorUpdateListener(
    val type: Int,
    val color: Int,
    val evaluator: ArgbEvaluator,
    val originColor: Int?,
    val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        // Without a recorded original color the new color is applied from the first frame.
        val blended = evaluator.evaluate(fraction, originColor ?: color, color) as Int
        when (type) {
            0 -> {
                val view = (target as RoleDetail2Fragment).binding.backgroundView
                val drawable = view.background as? MaterialShapeDrawable
                    ?: MaterialShapeDrawable().also { view.background = it }
                drawable.setTint(blended)
            }
        }
    }
}

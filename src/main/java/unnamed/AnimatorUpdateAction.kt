package unnamed

import android.animation.ValueAnimator
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomSettingPanelBinder

/**
 * An animator's per-frame update; [kind] 18 (ViewBindingAction 14) moves the reader's setting
 * panel to the animated height of its ValueAnimator.ofInt(current, target).
 */
class AnimatorUpdateAction(private val target: Any, private val kind: Byte) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (target as Story3ReaderBottomSettingPanelBinder).setPanelHeight(animation.animatedValue as Int)
    }
}

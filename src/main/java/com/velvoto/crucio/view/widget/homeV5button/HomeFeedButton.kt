/*
 * A frame view that inflates its own layout and uses its activated state as an on/off switch for a
 * small visual effect. Turning it on hides the mask and plays a 400 ms nudge on the left and right
 * images, which ends back where it started. Turning it off shows the mask, cancels that nudge and
 * hides and re-centres both images.
 */
package com.velvoto.crucio.view.widget.homeV5button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.CycleInterpolator
import android.widget.FrameLayout
import com.velvoto.crucio.databinding.HomeFeedButtonBinding
import unnamed.DisplayUtil

/**
 * 首页-feed-按钮
 */
class HomeFeedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleArr: Int = 0) : FrameLayout(context, attrs, defStyleArr) {
    private lateinit var binding: HomeFeedButtonBinding

    private val leftTranslationX = DisplayUtil.dpToPx(-2.84f)
    private val rightTranslationX = DisplayUtil.dpToPx(3f)

    /**
     * This private flag backs isActivated and setActivated, and super.setActivated is never
     * called, so the base View's activated state is left alone.
     */
    private var activated = false

    init {
        binding = HomeFeedButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun isActivated(): Boolean {
        return activated
    }

    override fun setActivated(active: Boolean) {
        // Repeated calls with the same value return here, so a second true does not restart the
        // nudge.
        if (activated == active) {
            return
        }

        activated = active

        if (active) {
            binding.maskView.alpha = 0f

            with(binding.leftImage) {
                alpha = 1f
                // CycleInterpolator(0.5f) runs half a sine wave, 0 up to 1 and back to 0. The left
                // image therefore reaches -2.84 dp at 200 ms and returns to 0 at 400 ms.
                animate()
                    .setDuration(400)
                    .translationX(leftTranslationX)
                    .setInterpolator(CycleInterpolator(0.5f))
                    .start()
            }

            with(binding.rightImage) {
                alpha = 1f
                animate()
                    .setDuration(400)
                    .translationX(rightTranslationX)
                    .setInterpolator(CycleInterpolator(0.5f))
                    .start()
            }
        } else {
            binding.maskView.alpha = 1f

            with(binding.leftImage) {
                // The running nudge is cancelled first, so it cannot write translationX again
                // after it is reset to 0 below.
                animate().cancel()
                alpha = 0f
                translationX = 0f
            }

            with(binding.rightImage) {
                animate().cancel()
                alpha = 0f
                translationX = 0f
            }
        }

    }
}

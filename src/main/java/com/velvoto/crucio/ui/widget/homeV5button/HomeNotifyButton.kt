/*
 * Mirrors a home button's activated state, held in a private field, onto its inflated image and
 * text. Only a real change is applied. Switching on pulses the image's scale once, and switching
 * off just clears the children's state.
 */
package com.velvoto.crucio.ui.widget.homeV5button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.CycleInterpolator
import android.widget.FrameLayout
import com.velvoto.crucio.databinding.WidgetHomeNotifyButtonBinding

class HomeNotifyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var activated = false

    /**
     * The two-argument inflate attaches the layout's views directly to this FrameLayout.
     */
    val binding: WidgetHomeNotifyButtonBinding = WidgetHomeNotifyButtonBinding.inflate(LayoutInflater.from(context), this)

    override fun isActivated(): Boolean {
        return activated
    }

    override fun setActivated(activated: Boolean) {
        if (this.activated == activated) {
            return
        }

        this.activated = activated

        binding.imageView.isActivated = activated
        binding.textView.isActivated = activated

        if (activated) {
            binding.imageView.animate().cancel()
            binding.imageView.scaleX = 1f
            binding.imageView.scaleY = 1f
            // The pulse peaks at 1.2 after 150 ms and returns to 1 at 300 ms. Cancelling and
            // resetting to 1 first keeps a quick re-activation from starting mid-pulse.
            binding.imageView.animate()
                .setDuration(300)
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setInterpolator(CycleInterpolator(0.5f))
                .start()
        }
    }
}

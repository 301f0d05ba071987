/*
 * Switches a home button between an image-and-text look and a logo that pulses once on activation.
 * The state is a private field read by isActivated. Because setActivated returns early on an
 * unchanged value, a first call with false leaves the layout's initial visibilities in place.
 */
package com.velvoto.crucio.ui.widget.homeV5button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.CycleInterpolator
import android.widget.FrameLayout
import com.velvoto.crucio.databinding.WidgetHomeIndexButtonBinding

class HomeIndexButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This field replaces View's own flag; super.setActivated is not called, so the children
     * themselves are never marked activated.
     */
    private var activated = false

    val binding: WidgetHomeIndexButtonBinding = WidgetHomeIndexButtonBinding.inflate(LayoutInflater.from(context), this)

    override fun isActivated(): Boolean {
        return activated
    }

    override fun setActivated(activated: Boolean) {
        if (this.activated == activated) {
            return
        }

        this.activated = activated

        if (activated) {
            // INVISIBLE, unlike GONE, keeps the hidden views' space, so the button's size stays
            // the same in both states.
            binding.imageView.visibility = INVISIBLE
            binding.textView.visibility = INVISIBLE
            binding.logoView.visibility = VISIBLE
            binding.logoView.animate().cancel()
            binding.logoView.scaleX = 1f
            binding.logoView.scaleY = 1f
            // Half a sine cycle takes the logo's scale to 1.2 at 150 ms and back to 1 at 300 ms.
            // The cancel and reset above restart it from normal size.
            binding.logoView.animate()
                .setDuration(300)
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setInterpolator(CycleInterpolator(0.5f))
                .start()

        } else {
            binding.imageView.visibility = VISIBLE
            binding.textView.visibility = VISIBLE
            binding.logoView.visibility = INVISIBLE
        }
    }
}

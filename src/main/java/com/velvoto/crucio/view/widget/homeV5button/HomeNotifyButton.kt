/*
 * Shows a notification button whose image gives a short scale pulse when it becomes activated, and
 * whose badge shows either a capped count or a plain tip. Callers push state in: updateBadge picks
 * which badge view is visible, and applyTheme sets the text colours and image drawable from a
 * theme snapshot. setActivated keeps its own flag, copies it onto the image and text children, and
 * pulses only on a change from false to true.
 */
package com.velvoto.crucio.view.widget.homeV5button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.CycleInterpolator
import android.widget.FrameLayout
import com.velvoto.crucio.databinding.WidgetHomeNotifyButtonBinding
import com.velvoto.crucio.instances.DecorationThemeManager
import app.drawable.DrawableFactory

class HomeNotifyButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = WidgetHomeNotifyButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * CycleInterpolator(0.5) runs half a sine wave, so the image grows to 1.2x near 150 ms and
     * returns to its starting scale by 300 ms.
     */
    fun pulse() {
        binding.imageView.animate()
            .setDuration(300)
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setInterpolator(CycleInterpolator(0.5f))
            .start()
    }

    fun cancelPulse() {
    }

    /**
     * A positive visibleCount wins over feedCount. For example, (1000, 5) shows "999+" and (0, 5)
     * shows only the tip. Zero or negative values for both hide both views.
     */
    fun updateBadge(visibleCount: Int, feedCount: Int) {
        if (visibleCount > 0) {
            binding.notificationTipView.visibility = GONE
            binding.notificationCountView.visibility = VISIBLE
            binding.notificationCountView.text = if (visibleCount > 999) "999+" else visibleCount.toString()
        } else if (feedCount > 0) {
            binding.notificationTipView.visibility = VISIBLE
            binding.notificationCountView.visibility = GONE
        } else {
            binding.notificationTipView.visibility = GONE
            binding.notificationCountView.visibility = GONE
        }
    }

    fun applyTheme(theme: DecorationThemeManager.ThemeSnapshot) {
        // Only a ResourceTheme supplies a resource path; any other snapshot passes null to the
        // drawable builder.
        val resourcePath = (theme as? DecorationThemeManager.ThemeSnapshot.ResourceTheme)?.resourcePath
        binding.textView.setTextColor(DrawableFactory.getNavigationTextColors(theme.config, resources))
        binding.imageView.setImageDrawable(DrawableFactory.buildTabBackground(theme.config, context, resourcePath))
    }

    private var activated = false
    override fun isActivated(): Boolean = activated

    /**
     * The flag is stored here and not passed to super. Returning on an unchanged value keeps a
     * repeated true from restarting the pulse.
     */
    override fun setActivated(activated: Boolean) {
        if (this.activated == activated) {
            return
        }
        this.activated = activated
        binding.imageView.isActivated = activated
        binding.textView.isActivated = activated
        if (activated) {
            pulse()
        } else {
            cancelPulse()
        }
    }

}

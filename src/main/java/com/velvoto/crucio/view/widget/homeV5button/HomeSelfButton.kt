/*
 * Shows the self button: a themed image and label whose activated state is held in a private flag
 * and copied onto both children. The image gets a one-shot scale pulse each time the flag turns
 * true.
 */
package com.velvoto.crucio.view.widget.homeV5button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.CycleInterpolator
import android.widget.FrameLayout
import com.velvoto.crucio.databinding.WidgetHomeSelfButtonBinding
import com.velvoto.crucio.instances.DecorationThemeManager
import app.drawable.DrawableFactory

class HomeSelfButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = WidgetHomeSelfButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * With half a sine cycle, the image peaks at 1.2x near 150 ms and is back at its start scale
     * at 300 ms.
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

    fun applyTheme(theme: DecorationThemeManager.ThemeSnapshot) {
        // Only a ResourceTheme carries a resource path; other snapshots give null. The image uses
        // the secondary background builder, while the notify button uses the tab one.
        val resourcePath = (theme as? DecorationThemeManager.ThemeSnapshot.ResourceTheme)?.resourcePath
        binding.textView.setTextColor(DrawableFactory.getNavigationTextColors(theme.config, resources))
        binding.imageView.setImageDrawable(DrawableFactory.buildSecondaryBackground(theme.config, context, resourcePath))
    }

    private var activated = false
    override fun isActivated(): Boolean = activated

    /**
     * Returns on an unchanged value, so the pulse runs only on a change from false to true; super
     * never receives the state.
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

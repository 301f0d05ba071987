/*
 * Sets up the reader's bubble-style settings panel. The root gets bottom padding equal to the
 * system-bar inset. BindingDispatcher then receives the binder, whose onBubbleStyleClick callback
 * is what the wired buttons end up calling with a bubble size.
 */
package com.velvoto.crucio.feature.story3.reader.binder

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingBubbleBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.BindingDispatcher
import unnamed.doOnApplyWindowInsets

/**
 * The owner supplies onBubbleStyleClick, which is the only outward path for a bubble choice.
 */
class Story3SettingBubbleSectionBinder(
    @JvmField val onBubbleStyleClick: (bubbleSize: Int) -> Unit
) : BaseBinder<IncludeStory3ReaderBottomSettingBubbleBinding>() {
    override fun onBound() {
        binding?.apply {
            root.applyNavigationBarTrack()

            // Keeps the panel's last row clear of the navigation bar.
            root.doOnApplyWindowInsets { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.updatePadding(bottom = systemBars.bottom)
            }

            // The bubble buttons report their style through SettingBubbleClickListener (the
            // merged dispatcher's bubble-section case wires them).
            BindingDispatcher(this@Story3SettingBubbleSectionBinder, 0x1A).invoke(this)
        }
    }
}

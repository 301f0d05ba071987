/*
 * Sets up the reader's colour-style settings panel. It pads the root by the bottom system-bar
 * inset, then passes the binder to BindingDispatcher. The dispatcher wires the style buttons to
 * the two constructor callbacks, so choices go straight back to whoever created the binder.
 */
package com.velvoto.crucio.feature.story3.reader.binder

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingColorStyleBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.BindingDispatcher
import unnamed.doOnApplyWindowInsets
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle

/**
 * onColorStyleClick receives a picked Story3ColorStyle, while onImageStyleSetupClick takes no
 * argument and opens image-style setup.
 */
class Story3SettingColorStyleSectionBinder(
    @JvmField val onColorStyleClick: (style: Story3ColorStyle) -> Unit,
    @JvmField val onImageStyleSetupClick: () -> Unit
) : BaseBinder<IncludeStory3ReaderBottomSettingColorStyleBinding>() {
    override fun onBound() {
        binding?.apply {
            root.applyNavigationBarTrack()

            root.doOnApplyWindowInsets { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.updatePadding(bottom = systemBars.bottom)
            }

            // The style buttons call onColorStyleClick / onImageStyleSetupClick through
            // ColorStyleClickListener (the merged dispatcher's colour-style case wires them).
            BindingDispatcher(this@Story3SettingColorStyleSectionBinder, 0x1B).invoke(this)
        }
    }
}

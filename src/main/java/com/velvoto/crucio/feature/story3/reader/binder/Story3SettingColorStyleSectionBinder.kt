package com.velvoto.crucio.feature.story3.reader.binder

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingColorStyleBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story3.theme.Story3ColorStyle

/**
 * Colour-style section; both the style taps and the image-style setup tap go straight to the
 * caller's callbacks.
 */
class Story3SettingColorStyleSectionBinder(
    private val onColorStyleClick: (style: Story3ColorStyle) -> Unit,
    private val onImageStyleSetupClick: () -> Unit
) : BaseBinder<IncludeStory3ReaderBottomSettingColorStyleBinding>() {
    override fun onBound() {
        binding?.apply {
            styleContainerView.applyNavigationBarTrack()

            handleWindowInsets { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.updatePadding(bottom = systemBars.bottom)
            }

            // Qualified with the binder so the constructor lambda is passed, not the same-named
            // view method.
            onColorStyleClick(this@Story3SettingColorStyleSectionBinder.onColorStyleClick)

            onImageStyleSetupClick(this@Story3SettingColorStyleSectionBinder.onImageStyleSetupClick)
        }
    }
}

package com.velvoto.crucio.feature.story3.reader.binder

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingReadModeBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.BindingDispatcher
import unnamed.doOnApplyWindowInsets
import com.velvoto.crucio.feature.story3.domain.Story3ReadMode

class Story3SettingReadModeSectionBinder(
    @JvmField val onReadModeClick: (mode: Story3ReadMode) -> Unit,
    @JvmField val onAutoReadClick: () -> Unit
) : BaseBinder<IncludeStory3ReaderBottomSettingReadModeBinding>() {
    /**
     * Local copy of the current state; it is not read back from the view on bind.
     */
    var readMode = Story3ReadMode.CLICK
    var autoRead = false

    override fun onBound() {
        binding?.apply {
            root.applyNavigationBarTrack()

            root.doOnApplyWindowInsets { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.updatePadding(bottom = systemBars.bottom)
            }

            // The read mode and auto-read buttons report through ReadModeClickListener (the merged
            // dispatcher's read-mode case wires them); it updates readMode / autoRead before the
            // caller is told.
            BindingDispatcher(this@Story3SettingReadModeSectionBinder, 0x1C).invoke(this)
        }
    }
}

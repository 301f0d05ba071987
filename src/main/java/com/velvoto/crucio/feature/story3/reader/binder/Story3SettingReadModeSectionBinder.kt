package com.velvoto.crucio.feature.story3.reader.binder

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingReadModeBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.doOnApplyWindowInsets
import com.velvoto.crucio.feature.story3.domain.Story3ReadMode

class Story3SettingReadModeSectionBinder(
    private val onReadModeClick: (mode: Story3ReadMode) -> Unit,
    private val onAutoReadClick: () -> Unit
) : BaseBinder<IncludeStory3ReaderBottomSettingReadModeBinding>() {
    /**
     * Local copy of the current state; it is not read back from the view on bind.
     */
    var readMode = Story3ReadMode.CLICK
    var autoRead = false

    override fun onBound() {
        binding?.apply {
            readModeContainerView.applyNavigationBarTrack()

            root.doOnApplyWindowInsets { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.updatePadding(bottom = systemBars.bottom)
            }

            // The local mode is updated before the caller is told, so readMode already holds the
            // new value inside the callback.
            onReadModeClick {
                readMode = it
                this@Story3SettingReadModeSectionBinder.onReadModeClick(it)
            }

            onAutoReadClick {
                // The toggle state lives here and is pushed to the view, so the view's own checked
                // state is overwritten.
                autoRead = !autoRead
                it.isChecked = autoRead
                this@Story3SettingReadModeSectionBinder.onAutoReadClick()
            }
        }
    }
}

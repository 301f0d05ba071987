/*
 * Shows a bottom-sheet panel of reading settings for the story preview and sends the user's
 * choices to a view model shared with the host activity. Three section binders are created once
 * with the fragment, then bound to their layout sections each time the view is built. The bubble
 * section writes into the color theme, and the read-mode section switches the mode or toggles
 * auto-read. Two collectors, each given this dialog, consume the view model's theme and reading
 * state for as long as the view's lifecycle owner allows.
 */
package com.velvoto.crucio.feature.story3.ugc_preview.setting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import kotlinx.coroutines.flow.update
import li.etc.lifecycle.collectWithLifecycle
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogStory3UgcSettingPanelBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.story3.reader.binder.Story3SettingAppThemeSectionBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3SettingBubbleSectionBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3SettingReadModeSectionBinder
import com.velvoto.crucio.feature.story3.ugc_preview.Story3UgcPreviewViewModel
import unnamed.ReadModeCollector
import unnamed.Story3PreviewSettingCollector
import app.util2.viewBinding

class Story3PreviewSettingDialog : BaseBottomSheetDialogFragment(
    R.layout.dialog_story3_ugc_setting_panel
) {
    val binding by viewBinding(DialogStory3UgcSettingPanelBinding::bind)
    /**
     * Scoped to the activity, so edits made here change the same state the preview screen reads.
     */
    private val viewModel by activityViewModels<Story3UgcPreviewViewModel>()

    @JvmField val bubbleBinder = Story3SettingBubbleSectionBinder { bubbleStyle ->
        if (bubbleStyle != viewModel.colorTheme.value.bubbleStyle) {
            viewModel.colorTheme.update { it.copy(bubbleStyle = bubbleStyle) }
        }
    }
    @JvmField val appThemeBinder = Story3SettingAppThemeSectionBinder()
    @JvmField val readModeBinder = Story3SettingReadModeSectionBinder(
        { viewModel.readingSession.switchReadMode(it) },
        {
            // Closes the sheet before auto-read starts or stops, and still closes if the
            // fragment's state has already been saved.
            dismissAllowingStateLoss()
            // Toggle auto-read: stop it when running, otherwise start it
            viewModel.readingSession.run {
                if (mutableState.value.control.autoReading) {
                    stopAutoRead()
                } else {
                    startAutoRead()
                }
            }
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding with the view's lifecycle owner ties each binder's work to this view, not to the
        // longer-lived fragment that holds the binders.
        bubbleBinder.bind(viewLifecycleOwner, binding.bubbleSection)
        appThemeBinder.bind(viewLifecycleOwner, binding.appThemeSection)
        readModeBinder.bind(viewLifecycleOwner, binding.readModeSection)

        binding.closeView.setOnClickListener {
            dismiss()
        }

        viewModel.colorThemeState.collectWithLifecycle(viewLifecycleOwner, collector = Story3PreviewSettingCollector(this))
        viewModel.readingState.collectWithLifecycle(viewLifecycleOwner, collector = ReadModeCollector(this))
    }
}

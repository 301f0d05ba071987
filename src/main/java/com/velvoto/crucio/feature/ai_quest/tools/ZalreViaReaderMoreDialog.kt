/*
 * A bottom sheet of reader options (replay, background-music mute, report) bound to the
 * activity-scoped ZalreViaViewModel, so it shares that view model with the hosting screen. Each
 * clickable row gets its own ZalreViaMoreClickListener with a distinct index, and the mute switch
 * gets its own checked listener.
 */
package com.velvoto.crucio.feature.ai_quest.tools

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogZalreViaReaderMoreBinding
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import com.velvoto.crucio.feature.ai_quest.ZalreViaViewModel
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import unnamed.ZalreViaMoreClickListener
import unnamed.SwitchCheckedListener2
import unnamed.createViewBinding

class ZalreViaReaderMoreDialog: BaseBottomSheetDialogFragment(R.layout.dialog_ai_quest_reader_more) {
    val viewModel by activityViewModels<ZalreViaViewModel>()
    val binding by createViewBinding(DialogZalreViaReaderMoreBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a repository the sheet closes before any listener is attached.
        if (viewModel.repository == null) {
            dismissAllowingStateLoss()
            return
        }

        binding.replayView.setOnClickListener(ZalreViaMoreClickListener(this, 0))
        binding.muteBgmView.setOnClickListener(ZalreViaMoreClickListener(this, 1))
        // The switch is set from the stored mute flag before its listener is added, so this
        // initial assignment does not reach the listener.
        binding.muteBgmSwitch.isChecked = AIIFViewModel.bgmMute
        binding.muteBgmSwitch.setOnCheckedChangeListener(SwitchCheckedListener2(2))
        binding.reportView.setOnClickListener(ZalreViaMoreClickListener(this, 2))
    }

    companion object
}

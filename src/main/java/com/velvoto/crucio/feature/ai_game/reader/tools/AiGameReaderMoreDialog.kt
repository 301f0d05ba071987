/*
 * Bottom sheet of reader options: a replay entry and a background-music mute toggle. It requires
 * the AiGameViewModel to have a repository and closes itself otherwise. The mute switch is set
 * from AIIFViewModel.bgmMute before its listener is attached.
 */
package com.velvoto.crucio.feature.ai_game.reader.tools

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiGameReaderMoreBinding
import com.velvoto.crucio.feature.ai_game.AiGameViewModel
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import unnamed.MiscHelpers
import unnamed.ReaderMoreClickListener
import unnamed.SwitchCheckedListener2
import unnamed.createViewBinding

class AiGameReaderMoreDialog : BaseBottomSheetDialogFragment(R.layout.dialog_ai_game_reader_more) {
    val viewModel: AiGameViewModel by createViewModelLazy(
        AiGameViewModel::class,
        storeProducer = { MiscHelpers.getFragmentViewModelStore(this) },
        extrasProducer = { MiscHelpers.getFragmentCreationExtras(this) },
        factoryProducer = { MiscHelpers.getFragmentViewModelFactory(this) }
    )
    val binding: DialogAiGameReaderMoreBinding by createViewBinding(DialogAiGameReaderMoreBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!viewModel.hasRepository()) {
            dismissAllowingStateLoss()
            return
        }

        // Both rows share one listener class; the int tells replay (0) apart from the mute row
        // (1).
        binding.replayView.setOnClickListener(ReaderMoreClickListener(this, 0))
        binding.muteBgmView.setOnClickListener(ReaderMoreClickListener(this, 1))
        // The checked state is set before the listener is attached, so restoring the initial value
        // does not fire a change event.
        binding.muteBgmSwitch.isChecked = AIIFViewModel.bgmMute
        binding.muteBgmSwitch.setOnCheckedChangeListener(SwitchCheckedListener2(1))
    }

    companion object
}

/*
 * Lets the user pick an auto read speed on a wheel list built from AutoReadProcessor.SPEEDS and
 * saves the choice in MmkvSettings. On open the wheel scrolls to the saved index. Done reads the
 * layout manager's snapped position, writes a velocity and the index, then emits on the shared
 * view model's eventFlow before closing. Cancel closes without writing anything.
 */
package com.velvoto.crucio.ui.setting.preferences

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogPreferencesSettingAutoReadSpeedBinding
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.ui.recyclerview.layoutmanager.WheelPickerLayoutManager
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.setting.preferences.adapter.PreferencesSettingAutoReadAdapter
import com.velvoto.crucio.ui.setting.preferences.adapter.PreferencesSettingAutoReadDecoration
import com.velvoto.crucio.ui.story.story.tools.AutoReadProcessor
import app.util2.viewBinding
import kotlinx.coroutines.launch
import com.velvoto.crucio.feature.setting.preferences.PreferencesSettingAutoReadViewModel

class PreferencesSettingAutoReadDialog : BaseBottomSheetDialogFragment(R.layout.dialog_preferences_setting_auto_read_speed) {
    private val viewModel: PreferencesSettingAutoReadViewModel by activityViewModels()

    private val binding: DialogPreferencesSettingAutoReadSpeedBinding by viewBinding(DialogPreferencesSettingAutoReadSpeedBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The default of 1 selects the second speed when no index has been saved yet.
        val index = MmkvSettings.instance.getInt("auto_read_index", 1)
        val layoutManager = WheelPickerLayoutManager(requireContext())

        val list = AutoReadProcessor.SPEEDS.toList()
        val adapter = PreferencesSettingAutoReadAdapter(list)
        binding.recyclerView.also {
            it.adapter = adapter
            it.layoutManager = layoutManager
            it.addItemDecoration(PreferencesSettingAutoReadDecoration(ContextCompat.getColor(it.context, R.color.color_immersive_reading_background)))
            // Starts the wheel on the stored choice, so reopening shows what Done last saved.
            it.smoothScrollToPosition(index)
        }

        binding.cancelView.setOnClickListener {
            // Allowing state loss lets the dialog close without an exception even after the
            // activity has saved its state.
            dismissAllowingStateLoss()
        }

        binding.doneView.setOnClickListener {
            // A null snap position makes Done do nothing: nothing is saved and the dialog stays
            // open.
            val pos = layoutManager.snapPosition ?: return@setOnClickListener
            // Map the picked speed index to its auto read velocity
            when (pos) {
                // The velocity falls as the position rises, from 336 at 0 down to 66 at 4. A
                // position past 4 writes no velocity.
                0 -> MmkvSettings.putLong2("auto_read_velocity", 336)
                1 -> MmkvSettings.putLong2("auto_read_velocity", 168)
                2 -> MmkvSettings.putLong2("auto_read_velocity", 112)
                3 -> MmkvSettings.putLong2("auto_read_velocity", 84)
                4 -> MmkvSettings.putLong2("auto_read_velocity", 66)
            }

            // The index is stored even when no velocity branch matched, and it is the value read
            // on the next open.
            MmkvSettings.putInt2("auto_read_index", pos)

            // Launched in the activity's scope rather than the dialog's, so the dismiss that
            // follows right after does not cancel the emit.
            requireActivity().lifecycleScope.launch {
                viewModel.eventFlow.emit(Unit)
            }

            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(): PreferencesSettingAutoReadDialog {
            return PreferencesSettingAutoReadDialog()
        }
    }
}

/*
 * Shows a bottom sheet wheel picker of the auto-read speeds in AutoReadProcessor.SPEEDS, scrolled
 * to the stored speed index. Cancel only closes the sheet. Done takes the wheel's snapped
 * position, stores it both in AuthStore and in MmkvStore, and emits on the view model's event
 * flow, which the settings screen shares through the activity, before closing.
 */
package com.velvoto.crucio.feature.setting.preferences

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.DialogPreferencesSettingAutoReadSpeedBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.feature.setting.preferences.adapter.PreferencesSettingAutoReadAdapter
import com.velvoto.crucio.feature.setting.preferences.adapter.PreferencesSettingAutoReadDecoration
import com.velvoto.crucio.feature.story.story.tools.AutoReadProcessor
import com.velvoto.crucio.ui.recyclerview.layoutmanager.WheelPickerLayoutManager
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.launch
import unnamed.MmkvStore
import unnamed.createViewBinding
import unnamed.showIfAbsent

class PreferencesSettingAutoReadDialog : BaseBottomSheetDialogFragment(R.layout.dialog_preferences_setting_auto_read_speed) {
    private val binding by createViewBinding(DialogPreferencesSettingAutoReadSpeedBinding::bind)

    // Shared with PreferencesSettingFragment through the activity
    private val viewModel by activityViewModels<PreferencesSettingAutoReadViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Kept as a local so the done handler can read its snapPosition, which is the chosen row.
        val layoutManager = WheelPickerLayoutManager(requireContext())
        // Wheel positions are indices into SPEEDS, so the stored autoReadIndex and a row position
        // mean the same thing.
        val list = AutoReadProcessor.SPEEDS.toList()
        val adapter = PreferencesSettingAutoReadAdapter(list)

        binding.recyclerView.apply {
            this.adapter = adapter
            this.layoutManager = layoutManager

            val dividerColor = ContextCompat.getColor(context, ThemeR.color.fade_black_5_daynight_10)
            addItemDecoration(PreferencesSettingAutoReadDecoration(dividerColor))

            val selectedIndex = AuthStore.getInstance().autoReadIndex
            // Animates the wheel to the saved index, so the current speed is the snapped row when
            // the sheet opens.
            smoothScrollToPosition(selectedIndex)
        }

        binding.cancelView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.doneView.setOnClickListener {
            // With no snapped position, the tap does nothing and the sheet stays open.
            val position = layoutManager.snapPosition ?: return@setOnClickListener
            AuthStore.getInstance().autoReadIndex = position
            // Writes the same index under "auto_read_index" as well as to the in-memory AuthStore
            // field.
            MmkvStore.getStore().putInt("auto_read_index", position)

            // Launched in the activity's scope, not the dialog's, so the emit is not tied to the
            // dismissal on the next line.
            requireActivity().lifecycleScope.launch {
                // With replay 1 and DROP_OLDEST this emit never suspends; it replaces any earlier
                // buffered event.
                viewModel.eventFlow.emit(Unit)
            }
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun showAsync(requireActivity: FragmentActivity) {
            // At most one copy shows: the class is the tag.
            PreferencesSettingAutoReadDialog().showIfAbsent(requireActivity.supportFragmentManager)
        }
    }
}

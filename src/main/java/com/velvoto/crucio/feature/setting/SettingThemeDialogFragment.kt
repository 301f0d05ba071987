/*
 * Bottom sheet for choosing a light, dark or system-following night mode. The mode in effect when
 * the sheet opens selects one of three option views. Tapping an option highlights it, and if the
 * option differs from that opening mode, the sheet saves it, signals the activity's
 * SettingViewModel through its event flow and closes.
 */
package com.velvoto.crucio.feature.setting

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSettingThemeBinding
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import kotlinx.coroutines.launch
import unnamed.ThemeStore
import unnamed.createViewBinding

class SettingThemeDialogFragment : BaseBottomSheetDialogFragment(R.layout.fragment_setting_theme) {
    private val binding by createViewBinding(FragmentSettingThemeBinding::bind)
    /**
     * Scoped to the host activity, so whatever collects eventFlow there hears about the change
     * after this sheet is gone.
     */
    private val viewModel: SettingViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isDefaultNightMode = AppCompatDelegate.getDefaultNightMode()
        val switches = arrayOf(binding.nightModeNo, binding.nightModeYes, binding.nightModeFollowSystem)

        // Any mode other than "yes" or "follow system" shows the light option as selected
        when (isDefaultNightMode) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> selectIndex(2, switches)
            AppCompatDelegate.MODE_NIGHT_YES -> selectIndex(1, switches)
            else -> selectIndex(0, switches)
        }

        binding.nightModeNo.setOnClickListener {
            selectIndex(0, switches)
            save(isDefaultNightMode, AppCompatDelegate.MODE_NIGHT_NO)
        }
        binding.nightModeYes.setOnClickListener {
            selectIndex(1, switches)
            save(isDefaultNightMode, AppCompatDelegate.MODE_NIGHT_YES)
        }
        binding.nightModeFollowSystem.setOnClickListener {
            selectIndex(2, switches)
            save(isDefaultNightMode, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /**
     * Marks only the view at index as selected and clears the rest; indices follow the switches
     * array order of no, yes, follow system.
     */
    private fun selectIndex(index: Int, views: Array<out View>) {
        views.forEachIndexed { i, view ->
            view.isSelected = index == i
        }
    }

    /**
     * Compares against the mode read when the sheet opened, not the last save. For example, if the
     * sheet opens with MODE_NIGHT_UNSPECIFIED, the light option shows as selected, yet tapping it
     * still saves MODE_NIGHT_NO because the values differ. Tapping the current mode returns early
     * and leaves the sheet open.
     */
    private fun save(isDefaultNightMode: Int, saveValue: Int) {
        if (isDefaultNightMode == saveValue) {
            return
        }

        ThemeStore.save(saveValue)

        // Launched in the activity's scope rather than this dialog's, so the emit does not depend
        // on this sheet, which is dismissed right after.
        requireActivity().lifecycleScope.launch {
            viewModel.eventFlow.emit(Unit)
        }

        // State loss is allowed so the dismiss does not throw if the activity has already saved
        // its state.
        dismissAllowingStateLoss()
    }
}

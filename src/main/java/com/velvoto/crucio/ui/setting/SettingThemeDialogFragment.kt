/*
 * Shows a bottom sheet with three night-mode options and highlights the one that matches
 * AppCompatDelegate's current default mode. onViewCreated reads that mode once and marks a view
 * through selectNightMode and setSelectedIndex. It also makes each view's click re-highlight and
 * then call applyNightMode. A changed mode is handed to ThemeStore, signalled through the
 * activity-scoped SettingViewModel's eventFlow, and the sheet closes.
 */
package com.velvoto.crucio.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.util2.viewBinding
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentSettingThemeBinding
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import kotlinx.coroutines.launch
import unnamed.ThemeStore
import com.velvoto.crucio.feature.setting.SettingViewModel

class SettingThemeDialogFragment: BaseBottomSheetDialogFragment(R.layout.fragment_setting_theme) {
    val binding: FragmentSettingThemeBinding by viewBinding(FragmentSettingThemeBinding::bind)
    private val viewModel: SettingViewModel by activityViewModels()

    // Index order follows the views array: light, dark, follow system
    fun selectNightMode(nightMode: Int, views: Array<out View>) {
        // Only MODE_NIGHT_YES and MODE_NIGHT_FOLLOW_SYSTEM get their own slots; MODE_NIGHT_NO and
        // any other value, such as MODE_NIGHT_AUTO_BATTERY or MODE_NIGHT_UNSPECIFIED, highlight
        // index 0.
        when (nightMode) {
            AppCompatDelegate.MODE_NIGHT_YES -> {
                setSelectedIndex(1, views)
            }
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                setSelectedIndex(2, views)
            }
            else -> {
                setSelectedIndex(0, views)
            }
        }
    }

    fun applyNightMode(currentNightMode: Int, newNightMode: Int) {
        // Picking the mode read when the view was created skips the save, the event and the
        // dismiss, so the sheet stays open with only the highlight changed.
        if (currentNightMode == newNightMode) {
            return
        }

        ThemeStore.save(newNightMode)

        // Launched in the activity's scope rather than the fragment's, so the emit is not bound to
        // the fragment that is dismissed right after.
        requireActivity().lifecycleScope.launch {
            viewModel.eventFlow.emit(Unit)
        }

        dismissAllowingStateLoss()
    }

    fun setSelectedIndex(selectedIndex: Int, views: Array<out View>) {
        for ((index, view) in views.withIndex()) {
            // Exactly one view ends up selected; an index outside the array's range, for example
            // 3, clears every view.
            view.isSelected = selectedIndex == index
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val nightMode = AppCompatDelegate.getDefaultNightMode()
        // nightModeNo is index 0 (light), nightModeYes 1 (dark), nightModeFollowSystem 2 (follow system);
        // reordering this array changes which option each mode highlights.
        val views = arrayOf<TextView>(binding.nightModeNo, binding.nightModeYes, binding.nightModeFollowSystem)
        selectNightMode(nightMode, views)

        binding.nightModeNo.setOnClickListener {
            selectNightMode(AppCompatDelegate.MODE_NIGHT_NO, views)
            applyNightMode(nightMode, AppCompatDelegate.MODE_NIGHT_NO)
        }
        binding.nightModeYes.setOnClickListener {
            selectNightMode(AppCompatDelegate.MODE_NIGHT_YES, views)
            applyNightMode(nightMode, AppCompatDelegate.MODE_NIGHT_YES)
        }
        binding.nightModeFollowSystem.setOnClickListener {
            selectNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, views)
            applyNightMode(nightMode, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }
}

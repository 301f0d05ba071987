/*
 * Builds the reading preferences screen. It shows the current auto-read speed, opens a dialog for
 * changing it, and binds a switch to the UGC AI assistant flag stored in MmkvSettings.
 * onViewCreated wires the back button, insets, listeners and the speed observer. The speed label
 * is re-read from MmkvSettings each time the view model's eventFlow emits; the emitted value
 * itself is not used.
 */
package com.velvoto.crucio.ui.setting.preferences

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentPreferencesSettingBinding
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.applyWindowInsets
import com.velvoto.crucio.ui.story.story.tools.AutoReadProcessor
import unnamed.FragmentLauncher
import app.util2.DialogUtils as DialogHelper
import screen.isNightMode
import screen.setStatusBarStyle
import app.util2.viewBinding
import li.etc.lifecycle.collectWithLifecycle
import com.velvoto.crucio.feature.setting.preferences.PreferencesSettingAutoReadViewModel
import unnamed.setWindowInsetsListener

class PreferencesSettingFragment : BaseFragment(R.layout.fragment_preferences_setting) {
    private val binding: FragmentPreferencesSettingBinding by viewBinding(FragmentPreferencesSettingBinding::bind)
    /**
     * Activity-scoped, so other fragments or dialogs in this activity that use activityViewModels
     * get this same instance and its eventFlow.
     */
    private val viewModel: PreferencesSettingAutoReadViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener(this::onBackClick)

        setupWindowInsets()
        bindListeners()
        observeAutoReadIndex()
    }

    private fun observeAutoReadIndex() {
        viewModel.eventFlow
            .collectWithLifecycle(
                this
            ) {
                val speeds = AutoReadProcessor.SPEEDS
                // The stored index defaults to 1 when it was never set, and is used directly as a
                // position in SPEEDS.
                binding.autoReadSpeedText.text = "${speeds[MmkvSettings.getInt("auto_read_index", 1)]}x"
            }
    }

    private fun bindListeners() {
        binding.autoReadView.setOnClickListener(this::openAutoReadDialog)
        binding.ugcAiAssistantView.setOnClickListener(this::onAutoReadRowClick)
        binding.ugcAiAssistantSwitch.apply {
            // The initial state is set before the listener is attached, so restoring it does not
            // write the setting back.
            isChecked = MmkvSettings.isUgcAiAssistantEnabled()
            setOnCheckedChangeListener(this@PreferencesSettingFragment::onAutoReadSwitchChanged)
        }
    }

    private fun openAutoReadDialog(view: View) {
        DialogHelper.showDialog(
            PreferencesSettingAutoReadDialog.newInstance(),
            PreferencesSettingAutoReadDialog::class.java,
            parentFragmentManager,
            false
        )
    }

    private fun onAutoReadRowClick(view: View) {
        // Toggling fires onAutoReadSwitchChanged, so a tap on the row saves the flipped value just
        // as a tap on the switch does.
        binding.ugcAiAssistantSwitch.toggle()
    }

    private fun onAutoReadSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        MmkvSettings.setUgcAiAssistantEnabled(isChecked)
    }

    private fun setupWindowInsets() {
        val lightStatusBar = !isNightMode(resources)
        requireActivity().window.setStatusBarStyle(lightStatusBar = lightStatusBar)
        binding.root.setWindowInsetsListener { _, insets ->

            val statusBarHeight = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            binding.root.updatePadding(top = statusBarHeight)

            val navBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            binding.contentLayout.updatePadding(bottom = navBarHeight)

            applyWindowInsets(insets)
        }
    }

    private fun onBackClick(view: View) {
        // Finishes the whole hosting activity rather than popping a fragment.
        requireActivity().finish()
    }

    companion object Launcher {
        fun launch(activity: Activity) {
            val name = PreferencesSettingFragment::class.java.name
            val args = BaseActivity.createArgs()
            FragmentLauncher.launchFragment(activity, name, args, null)
        }
    }
}

/*
 * Builds the preferences screen. It opens the auto-read speed dialog and the read mode sheet, and
 * it shows the stored read mode. Behind server feature checks, it also shows switches for story AI
 * chat and the UGC AI assistant. Each switch can be flipped by tapping its row or the switch
 * itself, and both paths store the new state through MmkvSettings. The speed label refreshes from
 * the activity-shared view model's event flow.
 */
package com.velvoto.crucio.feature.setting.preferences

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentPreferencesSettingBinding
import android.content.Context
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.FragmentLauncher
import app.lifecycle.collectWithViewLifecycle
import unnamed.ApiConstantsHolder
import unnamed.MmkvStore
import unnamed.PreferencesClickListener
import com.velvoto.crucio.instances.MmkvSettings
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.setInsetsListener

class PreferencesSettingFragment : BaseFragment(R.layout.fragment_preferences_setting) {
    companion object {
        /**
         * Launches this fragment by class name through FragmentLauncher with the default activity
         * arguments.
         */
        fun start(context: Context) =
            FragmentLauncher.launch(context, PreferencesSettingFragment::class.java.name, BaseActivity.createDefaultArgs(), null)
    }
    val binding by createViewBinding(FragmentPreferencesSettingBinding::bind)
    /**
     * Activity-scoped, so it is the same instance the auto-read dialog emits on, since that dialog
     * is shown on this activity.
     */
    private val viewModel by activityViewModels<PreferencesSettingAutoReadViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        // Edge-to-edge draws content under the system bars, which is why the root view is padded
        // by the insets below.
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        // Pads only top and bottom so the toolbar and the last rows are not hidden under the
        // status and navigation bars.
        binding.rootView.setInsetsListener { v, insets ->
            v.updatePadding(
                top = insets.systemWindowInsetTop,
                bottom = insets.systemWindowInsetBottom
            )
        }

        binding.autoReadView.setOnClickListener {
            PreferencesSettingAutoReadDialog.showAsync(requireActivity())
        }

        // The read mode picker (click or scroll) is the bottom sheet PreferencesClickListener
        // builds for kind 2; its items call back into updateStoryReadMode.
        binding.readModeView.setOnClickListener(PreferencesClickListener(this, 2))

        // Uses 1 when nothing is stored, so a fresh install shows the click mode label.
        val storyReadMode = MmkvStore.getStore().getInt("story_read_mode_v3", 1)
        setReadModeText(storyReadMode)

        // Without the story AI chat flag, the row stays hidden and no listeners are attached.
        if (ApiConstantsHolder.isStoryAiChat()) {
            binding.storyAiChatView.isVisible = true
            binding.storyAiChatView.setOnClickListener {
                binding.storyAiChatSwitch.apply {
                    // A row tap flips the switch and stores the new state.
                    val checked = !isChecked
                    isChecked = checked
                    MmkvSettings.setStoryAiChatEnabled(checked)
                }
            }
            binding.storyAiChatSwitch.apply {
                // The stored state is set before the listener is attached, so restoring it does
                // not trigger a store.
                isChecked = MmkvStore.isStoryAiChatEnabled()
                setOnCheckedChangeListener { _, isChecked ->
                    MmkvSettings.setStoryAiChatEnabled(isChecked)
                }
            }
        } else {
            binding.storyAiChatView.isVisible = false
        }

        // The label and the row are shown or hidden together, driven by the server's feature list.
        if (ApiConstantsHolder.getConstants().features.contains("ugc_ai_assistant")) {
            binding.ugcLabelView.isVisible = true
            binding.ugcAiAssistantView.isVisible = true
            binding.ugcAiAssistantView.setOnClickListener {
                binding.ugcAiAssistantSwitch.apply {
                    val newState = !isChecked
                    isChecked = newState
                    MmkvSettings.setUgcAiAssistantEnabled(newState)
                }
            }
            binding.ugcAiAssistantSwitch.apply {
                // Defaults to enabled when the key has never been written, and is set before the
                // listener for the same reason as above.
                isChecked = MmkvStore.getStore().getBoolean("ugc_ai_assistant", true)
                setOnCheckedChangeListener { _, isChecked ->
                    MmkvSettings.setUgcAiAssistantEnabled(isChecked)
                }
            }
        } else {
            binding.ugcLabelView.isVisible = false
            binding.ugcAiAssistantView.isVisible = false
        }

        // Each event (the replayed first one, then the auto-read dialog's done) shows the stored auto-read speed.
        viewModel.eventFlow.collectWithViewLifecycle(this, unnamed.PreferencesSpeedCollector(this))
    }

    /** Called by PreferenceModeAction after it stored the mode picked in the read mode sheet. */
    fun updateStoryReadMode(storyReadMode: Int) {
        // Only updates the label; storing the mode is left to the caller.
        setReadModeText(storyReadMode)
    }

    private fun setReadModeText(storyReadMode: Int) {
        // Mode 2 maps to the scroll text and mode 1 to the click text; any other value leaves the
        // label blank.
        binding.readModeText.text = when (storyReadMode) {
            2 -> {
                App.getContext().getString(R.string.story_read_mode_scroll)
            }

            1 -> {
                App.getContext().getString(R.string.story_read_mode_click)
            }

            else -> {
                ""
            }
        }
    }
}

/*
 * Shows the push notification preferences as a list of switches, where tapping a row toggles that
 * row's switch. Each switch edits a working copy of the stored settings: a change writes the new
 * value into the copy and raises a dirty flag. When the view is destroyed, the copy goes to the
 * background service only if the flag is set. Each resume re-reads whether the system allows
 * notifications, which updates the status label and enables or disables every switch.
 */
package com.velvoto.crucio.feature.setting

import android.content.Context
import com.velvoto.crucio.feature.base.BaseActivity
import unnamed.FragmentLauncher
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.isVisible
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.databinding.FragmentPushSettingBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.ProfileSettingBean
import unnamed.PushRegistrar
import unnamed.autoLightStyle
import unnamed.createViewBinding
import unnamed.setInsetsListener

class PushSettingFragment : BaseFragment(R.layout.fragment_push_setting) {

    companion object {
        /**
         * Opens this screen by passing its class name and BaseActivity's default arguments to
         * FragmentLauncher.
         */
        fun start(context: Context) =
            FragmentLauncher.launch(context, PushSettingFragment::class.java.name, BaseActivity.createDefaultArgs(), null)
    }


    /**
     * Assigned in onViewCreated, and it is lateinit, so reading it before then throws.
     */
    lateinit var settingInfo: ProfileSettingBean
    /**
     * Becomes true on the first switch change and is never cleared here, so switching a value off
     * and back on still sends the copy.
     */
    private var shouldSaveSettings = false

    val binding by createViewBinding(FragmentPushSettingBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edit a copy; it is sent in onDestroyView only if a switch changed
        settingInfo = AuthStore.instance.setting.copy()

        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )

        // Edge-to-edge lets content draw under the system bars, so the root is padded by their top
        // and bottom insets to keep the toolbar and the last row clear of them.
        binding.root.setInsetsListener { insets ->
            binding.root.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The list is hidden unless the user is logged in, but the switches below are wired up
        // either way.
        binding.contentLayout.isVisible = AuthStore.instance.isLoggedIn

        // This row toggles nothing itself; it explains push and offers a way to the system
        // notification settings.
        binding.pushAllLayout.setOnClickListener {
            showPushDescriptionDialog()
        }

        // Tapping the row toggles the switch, which fires the switch's listener just as a direct
        // tap would; every row below follows this same pattern.
        binding.pushCommentLayout.setOnClickListener {
            binding.pushCommentSwitch.toggle()
        }
        // The stored value is applied before the listener is attached, so loading it does not
        // count as a change; attaching first would mark the settings dirty whenever a stored value
        // is true.
        binding.pushCommentSwitch.isChecked = settingInfo.pushSwitchForComment
        binding.pushCommentSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.pushSwitchForComment = isChecked
            shouldSaveSettings = true
        }

        binding.pushMessageLayout.setOnClickListener {
            binding.pushMessageSwitch.toggle()
        }
        binding.pushMessageSwitch.isChecked = settingInfo.pushSwitchForMessage
        binding.pushMessageSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.pushSwitchForMessage = isChecked
            shouldSaveSettings = true
        }

        binding.pushLikeLayout.setOnClickListener {
            binding.pushLikeSwitch.toggle()
        }
        binding.pushLikeSwitch.isChecked = settingInfo.pushSwitchForLike
        binding.pushLikeSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.pushSwitchForLike = isChecked
            shouldSaveSettings = true
        }

        binding.pushNewFollowerLayout.setOnClickListener {
            binding.pushNewFollowerSwitch.toggle()
        }
        binding.pushNewFollowerSwitch.isChecked = settingInfo.pushSwitchForNewFollower
        binding.pushNewFollowerSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.pushSwitchForNewFollower = isChecked
            shouldSaveSettings = true
        }

        binding.pushNewAiChatLayout.setOnClickListener {
            binding.pushNewAiChatSwitch.toggle()
        }
        binding.pushNewAiChatSwitch.isChecked = settingInfo.pushSwitchForAiChatMessage
        binding.pushNewAiChatSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.pushSwitchForAiChatMessage = isChecked
            shouldSaveSettings = true
        }

        binding.pushFollowingCollectionLayout.setOnClickListener {
            binding.pushFollowingCollectionSwitch.toggle()
        }
        binding.pushFollowingCollectionSwitch.isChecked = settingInfo.pushSwitchForFollowingCollectionUpdate
        binding.pushFollowingCollectionSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.pushSwitchForFollowingCollectionUpdate = isChecked
            shouldSaveSettings = true
        }

        binding.pushFollowingNewMomentLayout.setOnClickListener {
            binding.pushFollowingNewMomentSwitch.toggle()
        }
        binding.pushFollowingNewMomentSwitch.isChecked = settingInfo.pushSwitchForFollowingNewMoment
        binding.pushFollowingNewMomentSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.pushSwitchForFollowingNewMoment = isChecked
            shouldSaveSettings = true
        }

        binding.pushSubscribeLayout.setOnClickListener {
            binding.pushSubscribeSwitch.toggle()
        }
        binding.pushSubscribeSwitch.isChecked = settingInfo.pushSwitchForSubscribedCollectionUpdate
        binding.pushSubscribeSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.pushSwitchForSubscribedCollectionUpdate = isChecked
            shouldSaveSettings = true
        }
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume rather than once, so returning from the system settings opened
        // by the dialog shows the new state.
        val hasPushNotificationEnabled = PushRegistrar.getInstance(App.context).isNotificationEnabled()
        binding.pushAllState.isActivated = hasPushNotificationEnabled
        binding.pushAllState.text = (
            if (hasPushNotificationEnabled) {
                App.context.getString(R.string.setting_notification_enabled)
            } else {
                App.context.getString(R.string.setting_notification_disabled)
            }
            )

        // With notifications off, the switches are disabled but keep their values, and the copy
        // still holds whatever was last chosen.
        binding.pushCommentSwitch.isEnabled = hasPushNotificationEnabled
        binding.pushMessageSwitch.isEnabled = hasPushNotificationEnabled
        binding.pushLikeSwitch.isEnabled = hasPushNotificationEnabled
        binding.pushNewFollowerSwitch.isEnabled = hasPushNotificationEnabled
        binding.pushNewAiChatSwitch.isEnabled = hasPushNotificationEnabled
        binding.pushFollowingCollectionSwitch.isEnabled = hasPushNotificationEnabled
        binding.pushFollowingNewMomentSwitch.isEnabled = hasPushNotificationEnabled
        binding.pushSubscribeSwitch.isEnabled = hasPushNotificationEnabled
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The whole copy is sent, not only the changed fields, and it includes every change made
        // while the view existed.
        if (shouldSaveSettings) {
            BackgroundHttpService.settingPushUpdate(settingInfo)
        }
    }

    private fun showPushDescriptionDialog() {
        val builder = AppAlertDialog.AlertBuilder(requireActivity())
        builder.setMessage(R.string.dialog_push_description)
        // This button leaves the app for the system notification settings, and onResume refreshes
        // the label and switches on return.
        builder.setPositiveButton(R.string.app_update_unknown_sources_button) { _, _ ->
            PushRegistrar.getInstance(App.context).openNotificationSettings()
        }
        // A null listener here means the button only closes the dialog.
        builder.setNegativeButton(R.string.cancel, null)
        builder.show()
    }
}

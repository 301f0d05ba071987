package com.velvoto.crucio.ui.setting

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentPrivacySettingBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.service.BackgroundHttpService
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.setWindowInsets
import launcher.launchFragment
import unnamed.ProfileSettingBean as ProfileSetting
import screen.isDarkTheme
import screen.setupSystemBars
import app.util2.viewBinding
import views.setWindowInsetsListener
import unnamed.setWindowInsetsListener

class PrivacySettingFragment : BaseFragment(R.layout.fragment_privacy_setting) {

    companion object {
        fun launch(activity: Activity) {
            val className = PrivacySettingFragment::class.java.name
            val bundles = BaseActivity.createArgs()
            launchFragment(activity, className, bundles, null)
        }

        /**
         * A null or unknown type shows as "all" (index 0) but is not written back unless the user
         * picks a button.
         */
        private fun indexOfType(type: String?): Int = when (type) {
            "all" -> 0
            "fans_only" -> 1
            "following_only" -> 2
            "friends_only" -> 3
            "none" -> 4
            else -> 0
        }

        /**
         * Returns null outside 0..4, so an unmatched index leaves privacyType untouched.
         */
        private fun typeAt(index: Int): String? = when (index) {
            0 -> "all"
            1 -> "fans_only"
            2 -> "following_only"
            3 -> "friends_only"
            4 -> "none"
            else -> null
        }
    }

    val binding by viewBinding(FragmentPrivacySettingBinding::bind)
    lateinit var settingInfo: ProfileSetting
    private var changed = false

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupWindowInsets() {
        val window = requireActivity().window
        val resources = resources
        window.setupSystemBars(lightStatusBar = !isDarkTheme(resources))

        binding.root.setWindowInsetsListener { view, insets ->
            val statusHeight = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            view.updatePadding(top = statusHeight)

            // The navigation bar inset follows visibility, so the bottom padding drops to 0 when
            // the bar is hidden.
            val navigationHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            binding.contentLayout.updatePadding(bottom = navigationHeight)

            setWindowInsets(insets)
        }
    }

    /**
     * privacyIds must stay in the same order as indexOfType and typeAt, or a tap stores the wrong
     * type.
     */
    fun bindPrivacyGroup() {
        // Index: 0=all, 1=fans_only, 2=following_only, 3=friends_only, 4=none
        val privacyIds = intArrayOf(
            binding.radioAll.id,
            binding.radioFansOnly.id,
            binding.radioFollowingOnly.id,
            binding.radioFriendsOnly.id,
            binding.radioNone.id
        )
        val currentIndex = indexOfType(settingInfo.privacyType)
        // The saved choice is checked before the listener is attached, so showing the current
        // state never marks the settings as changed.
        binding.privacyRadioGroup.check(privacyIds[currentIndex])
        // A checkedId not in privacyIds gives index -1, which updatePrivacyType ignores.
        binding.privacyRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            updatePrivacyType(privacyIds.indexOf(checkedId))
        }
    }

    // Each row toggles its switch; each switch writes its flag and marks the settings as changed
    fun bindSwitches() {
        // Each isChecked is set before its listener, so the initial values never set changed.
        binding.firstSwitch.isChecked = settingInfo.firstSwitchEnabled
        binding.firstSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.firstSwitchEnabled = isChecked
            changed = true
        }
        // Tapping the row toggles the switch, which fires its listener and marks the change.
        binding.firstSwitchLayout.setOnClickListener { binding.firstSwitch.toggle() }

        binding.secondSwitch.isChecked = settingInfo.secondSwitchEnabled
        binding.secondSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.secondSwitchEnabled = isChecked
            changed = true
        }
        binding.secondSwitchLayout.setOnClickListener { binding.secondSwitch.toggle() }

        binding.thirdSwitch.isChecked = settingInfo.thirdSwitchEnabled
        binding.thirdSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.thirdSwitchEnabled = isChecked
            changed = true
        }
        binding.thirdSwitchLayout.setOnClickListener { binding.thirdSwitch.toggle() }

        binding.fourthSwitch.isChecked = settingInfo.fourthSwitchEnabled
        binding.fourthSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.fourthSwitchEnabled = isChecked
            changed = true
        }
        binding.fourthSwitchLayout.setOnClickListener { binding.fourthSwitch.toggle() }

        binding.fifthSwitch.isChecked = settingInfo.fifthSwitchEnabled
        binding.fifthSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.fifthSwitchEnabled = isChecked
            changed = true
        }
        binding.fifthSwitchLayout.setOnClickListener { binding.fifthSwitch.toggle() }

        binding.sixthSwitch.isChecked = settingInfo.sixthSwitchEnabled
        binding.sixthSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.sixthSwitchEnabled = isChecked
            changed = true
        }
        binding.sixthSwitchLayout.setOnClickListener { binding.sixthSwitch.toggle() }

        binding.seventhSwitch.isChecked = settingInfo.seventhSwitchEnabled
        binding.seventhSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.seventhSwitchEnabled = isChecked
            changed = true
        }
        binding.seventhSwitchLayout.setOnClickListener { binding.seventhSwitch.toggle() }

        binding.eighthSwitch.isChecked = settingInfo.eighthSwitchEnabled
        binding.eighthSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.eighthSwitchEnabled = isChecked
            changed = true
        }
        binding.eighthSwitchLayout.setOnClickListener { binding.eighthSwitch.toggle() }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The update is sent only once, when the view goes away, and only if something was edited.
        if (changed) {
            BackgroundHttpService.settingPrivacyUpdate(settingInfo)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before the bind calls below, which read and write settingInfo; edits stay on
        // this object until onDestroyView sends them.
        settingInfo = ProfileSetting(AuthStore.getInstance().profileSetting)

        setupWindowInsets()
        setupToolbar()
        bindSwitches()
        bindPrivacyGroup()
    }

    fun updatePrivacyType(index: Int) {
        val type = typeAt(index) ?: return
        settingInfo.privacyType = type
        changed = true
    }
}

/*
 * Shows a privacy screen whose controls edit a settings object taken from copy() on the signed-in
 * account's setting: eight on/off switches and a five-choice message privacy radio group.
 * onViewCreated assigns settingInfo first, then sets up insets and the toolbar, then binds the
 * controls, whose listeners write into settingInfo and set changed. When the view is destroyed,
 * the edited object is sent through BackgroundHttpService.settingPrivacyUpdate, but only if some
 * listener set changed.
 */
package com.velvoto.crucio.ui.setting

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentPrivacySettingBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.base.applyWindowInsets
import unnamed.FragmentLauncher.launchFragment
import unnamed.ProfileSettingBean as ProfileSetting
import unnamed.DimenUtils
import screen.WindowUtils
import app.util2.viewBinding
import unnamed.setWindowInsetsListener

class PrivacySettingFragment : BaseFragment(R.layout.fragment_privacy_setting) {

    companion object {
        /**
         * Passes the fragment's class name and the args from BaseActivity.createArgs to
         * launchFragment, with null as the last argument.
         */
        fun launch(activity: Activity) {
            val className = PrivacySettingFragment::class.java.name
            val bundles = BaseActivity.createArgs()
            launchFragment(activity, className, bundles, null)
        }

        /**
         * Maps a stored type to its radio position, e.g. "friends_only" gives 3; null or any
         * unknown string gives 0, so such a value shows as "all".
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
         * Inverse of indexOfType; any index outside 0..4, such as -1, gives null.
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
    /**
     * Assigned at the start of onViewCreated; the bind functions read it, so calling them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var settingInfo: ProfileSetting
    /**
     * Only ever set to true, so switching a control back to its first value still counts as a
     * change.
     */
    private var changed = false

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupWindowInsets() {
        val window = requireActivity().window
        val resources = resources
        // Status bar icons are set light exactly when the resources are not in dark mode.
        WindowUtils.setupSystemBars(window, isStatusBarColorLight = !DimenUtils.isDarkMode(resources))

        binding.root.setWindowInsetsListener { view, insets ->
            val statusHeight = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            view.updatePadding(top = statusHeight)

            // Unlike the status bar, this uses current insets, so a hidden navigation bar gives 0
            // bottom padding.
            val navigationHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            binding.contentLayout.updatePadding(bottom = navigationHeight)

            applyWindowInsets(insets)
        }
    }

    fun bindPrivacyGroup() {
        // Index: 0=all, 1=fans_only, 2=following_only, 3=friends_only, 4=none
        val privacyIds = intArrayOf(
            binding.messagePrivacyValue0.id,
            binding.messagePrivacyValue1.id,
            binding.messagePrivacyValue2.id,
            binding.messagePrivacyValue3.id,
            binding.messagePrivacyValue4.id
        )
        // The saved type is checked before the listener is attached, so showing it does not call
        // updatePrivacyType or set changed.
        val currentIndex = indexOfType(settingInfo.messagePrivacyType)
        binding.messagePrivacyRadioGroup.check(privacyIds[currentIndex])
        // The checked view's id is turned back into its array position, e.g. messagePrivacyValue2
        // gives 2 and so "following_only"; an id not in the array gives -1, which
        // updatePrivacyType ignores.
        binding.messagePrivacyRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            updatePrivacyType(privacyIds.indexOf(checkedId))
        }
    }

    // Each row toggles its switch; each switch writes its flag and marks the settings as changed
    fun bindSwitches() {
        // Each switch gets its stored value before its listener is attached, so the first display
        // does not set changed.
        binding.profilePrivacyCollectionSwitch.isChecked = settingInfo.privacySwitchForCollections
        binding.profilePrivacyCollectionSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForCollections = isChecked
            changed = true
        }
        // Tapping the row toggles the switch, which runs the listener above and writes the flag.
        binding.profilePrivacyCollectionLayout.setOnClickListener { binding.profilePrivacyCollectionSwitch.toggle() }

        binding.profilePrivacyMomentSwitch.isChecked = settingInfo.privacySwitchForMoments
        binding.profilePrivacyMomentSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForMoments = isChecked
            changed = true
        }
        binding.profilePrivacyMomentLayout.setOnClickListener { binding.profilePrivacyMomentSwitch.toggle() }

        binding.profilePrivacyPickSwitch.isChecked = settingInfo.privacySwitchForDonatedCollections
        binding.profilePrivacyPickSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForDonatedCollections = isChecked
            changed = true
        }
        binding.profilePrivacyPickLayout.setOnClickListener { binding.profilePrivacyPickSwitch.toggle() }

        binding.profilePrivacyLikeSwitch.isChecked = settingInfo.privacySwitchForLikedCollections
        binding.profilePrivacyLikeSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForLikedCollections = isChecked
            changed = true
        }
        binding.profilePrivacyLikeLayout.setOnClickListener { binding.profilePrivacyLikeSwitch.toggle() }

        binding.profilePrivacyDecorationsSwitch.isChecked = settingInfo.privacySwitchForDecorations
        binding.profilePrivacyDecorationsSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForDecorations = isChecked
            changed = true
        }
        binding.profilePrivacyDecorationsLayout.setOnClickListener { binding.profilePrivacyDecorationsSwitch.toggle() }

        // Writes to privacySwitchForJoinedFishponds, the same pattern as the rows above.
        binding.profilePrivacyMilerexSwitch.isChecked = settingInfo.privacySwitchForJoinedFishponds
        binding.profilePrivacyMilerexSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForJoinedFishponds = isChecked
            changed = true
        }
        binding.profilePrivacyMilerexLayout.setOnClickListener { binding.profilePrivacyMilerexSwitch.toggle() }

        binding.profilePrivacyRoleCardsSwitch.isChecked = settingInfo.privacySwitchForCollectionRoleCards
        binding.profilePrivacyRoleCardsSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForCollectionRoleCards = isChecked
            changed = true
        }
        binding.profilePrivacyRoleCardsLayout.setOnClickListener { binding.profilePrivacyRoleCardsSwitch.toggle() }

        binding.profilePrivacyAiCharactersSwitch.isChecked = settingInfo.privacySwitchForAiCharacters
        binding.profilePrivacyAiCharactersSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForAiCharacters = isChecked
            changed = true
        }
        binding.profilePrivacyAiCharactersLayout.setOnClickListener { binding.profilePrivacyAiCharactersSwitch.toggle() }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Nothing is sent when no control was used, so opening and leaving the screen makes no
        // request.
        if (changed) {
            BackgroundHttpService.settingPrivacyUpdate(settingInfo)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before bindSwitches and bindPrivacyGroup, which read settingInfo.
        settingInfo = AuthStore.getAccount().setting.copy()

        setupWindowInsets()
        setupToolbar()
        bindSwitches()
        bindPrivacyGroup()
    }

    /**
     * An index with no type returns early, leaving messagePrivacyType and changed untouched.
     */
    fun updatePrivacyType(index: Int) {
        val type = typeAt(index) ?: return
        settingInfo.messagePrivacyType = type
        changed = true
    }
}

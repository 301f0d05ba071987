/*
 * Edits the account's privacy settings: eight on/off switches and a five-way choice of who may
 * send direct messages. When the view is created, it takes a copy of the stored setting, shows its
 * values, and then attaches listeners that write each change into that copy and set
 * settingChanged. Each row layout flips the copy and pushes the new value into its switch, which
 * fires that switch's listener. Nothing is sent while the screen is open. When the view is
 * destroyed, the edited copy goes to BackgroundHttpService once if anything changed.
 */
package com.velvoto.crucio.feature.setting

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.service.BackgroundHttpService
import com.velvoto.crucio.databinding.FragmentPrivacySettingBinding
import android.content.Context
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import unnamed.FragmentLauncher
import unnamed.ProfileSettingBean
import unnamed.autoLightStyle
import unnamed.setInsetsListener
import app.util2.viewBinding

class PrivacySettingFragment : BaseFragment(R.layout.fragment_privacy_setting) {
    private val bindingDelegate = viewBinding(FragmentPrivacySettingBinding::bind)
    private val binding by bindingDelegate

    lateinit var settingInfo: ProfileSettingBean
    var settingChanged = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Edits go to this copy rather than to the setting object that the account holds.
        settingInfo = AuthStore.getAccount().setting.copy()

        // 启用 edge-to-edge 相关的 insets 处理
        requireActivity().enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.autoLightStyle()
        )
        // Pads the root by the system-bar insets, because edge-to-edge lets content draw under the
        // status and navigation bars.
        binding.rootView.setInsetsListener { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        }

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // The stored value is shown before the listener is attached, so filling in the screen does
        // not mark the settings as changed. Every switch below follows the same order.
        binding.profilePrivacyCollectionSwitch.isChecked = settingInfo.privacySwitchForCollections
        binding.profilePrivacyCollectionSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForCollections = isChecked
            // Switching off and back on still leaves the flag true, so the update is sent even
            // when the final values equal the original ones.
            settingChanged = true
        }

        binding.profilePrivacyCollectionLayout.setOnClickListener {
            // The row click does not set settingChanged itself. The switch and the field are kept
            // equal, so the flipped value always differs from the switch's current state. Setting
            // isChecked therefore fires the listener above, which sets the flag.
            settingInfo.privacySwitchForCollections = !settingInfo.privacySwitchForCollections
            binding.profilePrivacyCollectionSwitch.isChecked = settingInfo.privacySwitchForCollections
        }

        binding.profilePrivacyMomentSwitch.isChecked = settingInfo.privacySwitchForMoments
        binding.profilePrivacyMomentSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForMoments = isChecked
            settingChanged = true
        }

        binding.profilePrivacyMomentLayout.setOnClickListener {
            settingInfo.privacySwitchForMoments = !settingInfo.privacySwitchForMoments
            binding.profilePrivacyMomentSwitch.isChecked = settingInfo.privacySwitchForMoments
        }

        binding.profilePrivacyPickSwitch.isChecked = settingInfo.privacySwitchForDonatedCollections
        binding.profilePrivacyPickSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForDonatedCollections = isChecked
            settingChanged = true
        }

        binding.profilePrivacyPickLayout.setOnClickListener {
            settingInfo.privacySwitchForDonatedCollections = !settingInfo.privacySwitchForDonatedCollections
            binding.profilePrivacyPickSwitch.isChecked = settingInfo.privacySwitchForDonatedCollections
        }

        binding.profilePrivacyLikeSwitch.isChecked = settingInfo.privacySwitchForLikedCollections
        binding.profilePrivacyLikeSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForLikedCollections = isChecked
            settingChanged = true
        }

        binding.profilePrivacyLikeLayout.setOnClickListener {
            settingInfo.privacySwitchForLikedCollections = !settingInfo.privacySwitchForLikedCollections
            binding.profilePrivacyLikeSwitch.isChecked = settingInfo.privacySwitchForLikedCollections
        }

        binding.profilePrivacyDecorationsSwitch.isChecked = settingInfo.privacySwitchForDecorations
        binding.profilePrivacyDecorationsSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForDecorations = isChecked
            settingChanged = true
        }

        binding.profilePrivacyDecorationsLayout.setOnClickListener {
            settingInfo.privacySwitchForDecorations = !settingInfo.privacySwitchForDecorations
            binding.profilePrivacyDecorationsSwitch.isChecked = settingInfo.privacySwitchForDecorations
        }

        binding.profilePrivacyMilerexSwitch.isChecked = settingInfo.privacySwitchForJoinedFishponds
        binding.profilePrivacyMilerexSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForJoinedFishponds = isChecked
            settingChanged = true
        }

        binding.profilePrivacyMilerexLayout.setOnClickListener {
            settingInfo.privacySwitchForJoinedFishponds = !settingInfo.privacySwitchForJoinedFishponds
            binding.profilePrivacyMilerexSwitch.isChecked = settingInfo.privacySwitchForJoinedFishponds
        }

        binding.profilePrivacyRoleCardsSwitch.isChecked = settingInfo.privacySwitchForCollectionRoleCards
        binding.profilePrivacyRoleCardsSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForCollectionRoleCards = isChecked
            settingChanged = true
        }

        binding.profilePrivacyRoleCardsLayout.setOnClickListener {
            settingInfo.privacySwitchForCollectionRoleCards = !settingInfo.privacySwitchForCollectionRoleCards
            binding.profilePrivacyRoleCardsSwitch.isChecked = settingInfo.privacySwitchForCollectionRoleCards
        }

        binding.profilePrivacyAiCharactersSwitch.isChecked = settingInfo.privacySwitchForAiCharacters
        binding.profilePrivacyAiCharactersSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingInfo.privacySwitchForAiCharacters = isChecked
            settingChanged = true
        }

        binding.profilePrivacyAiCharactersLayout.setOnClickListener {
            settingInfo.privacySwitchForAiCharacters = !settingInfo.privacySwitchForAiCharacters
            binding.profilePrivacyAiCharactersSwitch.isChecked = settingInfo.privacySwitchForAiCharacters
        }

        // 私信
        val messagePrivacyIds = intArrayOf(
            binding.messagePrivacyValue0.id,
            binding.messagePrivacyValue1.id,
            binding.messagePrivacyValue2.id,
            binding.messagePrivacyValue3.id,
            binding.messagePrivacyValue4.id,
        )
        // Maps the stored type to a radio position: for example, "following_only" gives 2 and
        // checks messagePrivacyValue2. Any unrecognised value shows position 0 but leaves
        // settingInfo unchanged until the user picks an option.
        val messagePrivacyIndex = when (settingInfo.messagePrivacyType) {
            "all" -> 0
            "fans_only" -> 1
            "following_only" -> 2
            "friends_only" -> 3
            "none" -> 4
            else -> 0
        }
        // The button is checked before the listener is set, so the initial selection does not
        // count as a change.
        binding.messagePrivacyRadioGroup.check(messagePrivacyIds[messagePrivacyIndex])
        binding.messagePrivacyRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val newIndex = messagePrivacyIds.indexOf(checkedId)
            // indexOf gives -1 for an id outside the array, which falls through to else and stores
            // "all". The order of the ids must match both when blocks.
            settingInfo.messagePrivacyType = when (newIndex) {
                0 -> "all"
                1 -> "fans_only"
                2 -> "following_only"
                3 -> "friends_only"
                4 -> "none"
                else -> "all"
            }
            settingChanged = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only listeners attached after settingInfo is assigned set settingChanged, so the
        // lateinit field is always initialized whenever it is read here.
        if (settingChanged) {
            // Sent once per destroyed view; a recreated view reads AuthStore again rather than
            // keeping this copy.
            BackgroundHttpService.settingPrivacyUpdate(settingInfo)
        }
    }

    companion object {
        /**
         * Opens this fragment through FragmentLauncher with the default base-activity arguments.
         */
        fun start(context: Context) =
            FragmentLauncher.launch(context, PrivacySettingFragment::class.java.name, BaseActivity.createDefaultArgs(), null)
    }
}

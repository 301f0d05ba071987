/*
 * Switch listener that maps a byte type code to one push or privacy flag. On each toggle it
 * replaces the fragment's settings with a copy that carries the new checked state, then marks the
 * settings as changed.
 */
package unnamed

import android.widget.CompoundButton
import com.velvoto.crucio.feature.setting.PrivacySettingFragment

class PrivacySettingSwitchListener(
    val fragment: PrivacySettingFragment,
    val type: Byte
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Codes 0 to 6 select push switches. Any other value, such as 7 or -1, falls through to
        // the moments privacy switch.
        when (type.toInt()) {
            0 -> fragment.settingInfo = fragment.settingInfo.copy(pushSwitchForComment = isChecked)
            1 -> fragment.settingInfo = fragment.settingInfo.copy(pushSwitchForMessage = isChecked)
            2 -> fragment.settingInfo = fragment.settingInfo.copy(pushSwitchForLike = isChecked)
            3 -> fragment.settingInfo = fragment.settingInfo.copy(pushSwitchForFollowingCollectionUpdate = isChecked)
            4 -> fragment.settingInfo = fragment.settingInfo.copy(pushSwitchForFollowingNewMoment = isChecked)
            5 -> fragment.settingInfo = fragment.settingInfo.copy(pushSwitchForFollowingLiveSessionStart = isChecked)
            6 -> fragment.settingInfo = fragment.settingInfo.copy(pushSwitchForSubscribedCollectionUpdate = isChecked)
            else -> fragment.settingInfo = fragment.settingInfo.copy(privacySwitchForMoments = isChecked)
        }

        // Set after every toggle, whatever the type.
        fragment.settingChanged = true
    }
}

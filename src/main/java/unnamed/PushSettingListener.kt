/*
 * Turns one switch's check change into an update of the push settings held by a
 * PushSettingFragment. The kind byte, fixed for each listener, picks which flag of the fragment's
 * settingInfo receives isChecked. Every branch also sets settingChanged to true, and this code
 * never resets it.
 */
package unnamed

import android.widget.CompoundButton
import com.velvoto.crucio.feature.setting.PushSettingFragment

class PushSettingListener(
    @JvmField val fragment: PushSettingFragment,
    @JvmField val kind: Byte,
) : CompoundButton.OnCheckedChangeListener {
    /**
     * buttonView is not used. The result depends only on kind and isChecked: settingInfo is
     * replaced with a copy in which just the chosen flag changes, so the other flags keep their
     * values.
     */
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        when (kind) {
            0.toByte() -> {
                fragment.settingChanged = true
                fragment.settingInfo = fragment.settingInfo.copy(commentEnabled = isChecked)
            }

            1.toByte() -> {
                fragment.settingChanged = true
                fragment.settingInfo = fragment.settingInfo.copy(replyEnabled = isChecked)
            }

            2.toByte() -> {
                fragment.settingChanged = true
                fragment.settingInfo = fragment.settingInfo.copy(followEnabled = isChecked)
            }

            3.toByte() -> {
                fragment.settingChanged = true
                fragment.settingInfo = fragment.settingInfo.copy(messageEnabled = isChecked)
            }

            4.toByte() -> {
                fragment.settingChanged = true
                fragment.settingInfo = fragment.settingInfo.copy(mentionEnabled = isChecked)
            }

            5.toByte() -> {
                fragment.settingChanged = true
                fragment.settingInfo = fragment.settingInfo.copy(giftEnabled = isChecked)
            }

            6.toByte() -> {
                fragment.settingChanged = true
                fragment.settingInfo = fragment.settingInfo.copy(updateEnabled = isChecked)
            }

            else -> {
                // Kinds 0 to 6 map in order to comment, reply, follow, message, mention, gift and
                // update, and any other byte, such as 7 or -1, sets likeEnabled.
                fragment.settingChanged = true
                fragment.settingInfo = fragment.settingInfo.copy(likeEnabled = isChecked)
            }
        }
    }
}

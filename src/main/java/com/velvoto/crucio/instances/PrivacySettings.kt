/*
 * Records in MmkvSettings which privacy-policy version the user accepted, with 0 meaning none,
 * alongside a basic-mode flag.
 */
package com.velvoto.crucio.instances

object PrivacySettings {
    private const val KEY_PRIVACY_CONFIRM_VERSION = "privacy_confirm_version"
    private const val KEY_BASIC_MOD = "privacy_basic_mode"
    private const val CURRENT_PRIVACY_VERSION = 111

    fun isPrivacyNotConfirmed(): Boolean {
        return MmkvSettings.getInt(KEY_PRIVACY_CONFIRM_VERSION, 0) == 0
    }

    fun acceptPrivacy() {
        MmkvSettings.putInt(KEY_PRIVACY_CONFIRM_VERSION, CURRENT_PRIVACY_VERSION)
    }

    fun isPrivacyConfirmed(): Boolean {
        return MmkvSettings.getInt(KEY_PRIVACY_CONFIRM_VERSION, 0) == CURRENT_PRIVACY_VERSION
    }

    fun isPrivacyOutdated(): Boolean {
        // A stored value from 1 to 110 counts as outdated, yet it is neither unconfirmed nor
        // confirmed.
        return MmkvSettings.getInt(KEY_PRIVACY_CONFIRM_VERSION, 0) < CURRENT_PRIVACY_VERSION
    }

    fun setBasicMode(value: Boolean) {
        MmkvSettings.putBoolean(KEY_BASIC_MOD, value)
        // Turning basic mode on drops the accepted version, so isPrivacyNotConfirmed becomes true;
        // turning it off leaves the version untouched.
        if (value) {
            MmkvSettings.remove(KEY_PRIVACY_CONFIRM_VERSION)
        }
    }

    val basicMode: Boolean get() = MmkvSettings.getBoolean(KEY_BASIC_MOD, false)
}

package unnamed

/**
 * The privacy agreement state kept in MmkvStore: the confirmed agreement version and the
 * browse-only (basic) mode the user can choose instead.
 */
object SettingsHolder2 {
    /** Raising this asks users who agreed to an older version again. */
    private const val PRIVACY_VERSION = 111

    fun isPrivacyAgreed(): Boolean {
        return MmkvStore.getStore().getInt("privacy_confirm_version", 0) == PRIVACY_VERSION
    }

    fun isBasicMode(): Boolean {
        return MmkvStore.getStore().getBoolean("privacy_basic_mode", false)
    }
}

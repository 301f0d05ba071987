package unnamed

import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies the saved night mode (MmkvStore "app_night_mode") to the whole app.
 */
object NightModeHolder {
    fun updateNightMode(mode: Int) {
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }
}
